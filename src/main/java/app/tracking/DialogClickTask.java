package app.tracking;

import android.content.DialogInterface;

import app.tracking.yuf;
import app.tracking.yui;
import app.tracking.yuz;

public class DialogClickTask extends yuz {

    public DialogClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PromptDialog$1$1$1.onClickBody((PromptDialog$1$1$1) state[0], (DialogInterface) state[1], yuf.ccc(state[2]), (yui) state[3]);
        return null;
    }
}
