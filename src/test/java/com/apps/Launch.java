package com.apps;

import android.app.Activity;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the app of -Dapp (e.g. com.albevel) as Android's launcher does and prints what shows:
 * mvn -q test -Dtest=Launch -Dapp=com.albevel
 */
@RunWith(AppRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        String app = AppRunner.app(getClass());
        Activity shown = AppTest.launch(app);
        System.out.println("activity: " + shown.getClass().getName());
        System.out.println("url: " + AppTest.loadedUrl(app, shown));
        Menu menu = AppTest.menu(shown);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("menu: " + menu.getItem(i).getTitle());
        }
    }
}
