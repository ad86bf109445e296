/*
 * Function object that wraps Color.red and returns the red component, 0 to 255, of a packed color
 * int. Its owner, name and signature describe red(int) on Color, and ChargeBar uses the shared
 * INSTANCE.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.graphics.Color;

import lib.shared.core.util.DeclarationOwner;
import lib.shared.core.util.FunctionReference;
import app.tracking.Reflection;
import app.tracking.UnaryBlock;

final class ChargeBar$RedChannel extends FunctionReference implements UnaryBlock {
  public static final ChargeBar$RedChannel INSTANCE = new ChargeBar$RedChannel();

  ChargeBar$RedChannel() {
    super(1);
  }

  @Override
  public final DeclarationOwner getOwner() {
    return Reflection.classOf(Color.class);
  }

  @Override
  public final String getName() {
    return "red";
  }

  @Override
  public final String getSignature() {
    return "red(I)I";
  }

  @Override
  public Object invoke(Object value) {
    // Unboxes the Number argument to int, then boxes the red value that comes back.
    return invoke(((Number) value).intValue());
  }
  
  public final int invoke(int p1) {
    return Color.red(p1);
  }
}
