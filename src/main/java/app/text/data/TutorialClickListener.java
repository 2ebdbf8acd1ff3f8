package app.text.data;

import android.view.View;

import com.jalberia.photoeditor.dorreto.components.ManagerViewTopBottom;

import app.util.SharedPrefs;

import o.a.a.a.c.a;

public class TutorialClickListener implements a {
    public final ManagerViewTopBottom manager;

    public TutorialClickListener(ManagerViewTopBottom manager) {
        this.manager = manager;
    }

    @Override
    public void a(View view) {
        // The key string ends in a space, so readers must use the exact same key to see step 3.
        ManagerViewTopBottom.getActivity(manager).hideTutorialBubble();
        SharedPrefs.putInt("KEY_TUTORIAL ", 3);
        ManagerViewTopBottom.getActivity(manager).startNextTutorial();
    }
}
