/*
 * Key listener that reports a released back key to WebViewFragment.onBackKeyPressed and never
 * consumes the event, so other handlers still receive every key.
 */
package de.selvivo.android.module.settings;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {

   public final WebViewFragment fragment;

   public BackKeyListener(WebViewFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onKey(View v, int keyCode, KeyEvent event) {
      // Matching only ACTION_UP calls the fragment once per press, not on both the down and the up
      // event.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
         WebViewFragment.onBackKeyPressed(this.fragment);
      }
      return false;
   }
}
