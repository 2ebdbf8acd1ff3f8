/*
 * When the showcase guide is dismissed, hides the tutorial bubble, stores 3 under the tutorial key
 * in SharedPrefs, then asks the manager's activity to start the next tutorial.
 */
package app.text.data;

import android.view.View;

import com.jalberia.photoeditor.dorreto.components.ManagerViewTopBottom;

import app.util.SharedPrefs;

import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class TutorialClickListener implements GuideListener {
    public final ManagerViewTopBottom manager;

    public TutorialClickListener(ManagerViewTopBottom manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(View view) {
        manager.activity.hideTutorialBubble();
        SharedPrefs.putInt("KEY_TUTORIAL ", 3);
        manager.activity.startNextTutorial();
    }
}
