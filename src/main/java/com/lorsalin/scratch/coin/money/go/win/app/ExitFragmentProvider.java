/*
 * Supplies the ResumeAdController with the fragment that CPExitFragment.Companion.newInstance()
 * returns; CPApplication registers it during SDK setup.
 */
package com.lorsalin.scratch.coin.money.go.win.app;

import androidx.fragment.app.Fragment;

import com.lorsalin.scratch.coin.money.go.win.launch.CPExitFragment;

import app.tracking.ResumeAdController;

public final class ExitFragmentProvider implements ResumeAdController.FragmentSource
{
    ExitFragmentProvider() {
    }

    @Override
    public Fragment createFragment() {
        return (Fragment) CPExitFragment.Companion.newInstance();
    }
}
