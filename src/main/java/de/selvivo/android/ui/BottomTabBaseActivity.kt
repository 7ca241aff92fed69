/*
 * Gives bottom-tab screens a shared layout: onCreate inflates activity_home_med and stops with an
 * exception when it has no bottom_navigation view, so the tab methods can read that view later.
 */
package de.selvivo.android.ui

import android.os.Bundle

import com.google.android.material.bottomnavigation.BottomNavigationView

import de.selvivo.android.hew.R

abstract class BottomTabBaseActivity : RequestedOrientationActivity() {


    var bottomNavigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_med)
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        if(bottomNavigationView == null){
            throw RuntimeException("The activity which extends the BottomTabBaseActivity must have a BottomNavigationView with id = bottom_navigation! ")
        }
    }
    /**
     * Gets selected tab index.
     */
     fun getSelectedTabIndex(): Int {
         // Returns the selected menu item's id, not its position in the menu.
         return bottomNavigationView!!.selectedItemId
    }

     fun selectTab(item: Int){
         // Values outside 0..menu size minus one are ignored, so a three-item menu accepts 0 to 2.
         // An accepted value is then set as the selected item id.
         if(bottomNavigationView!!.menu.size() -1 < item || item < 0){
             return
         }
         bottomNavigationView!!.selectedItemId = item
     }
}
