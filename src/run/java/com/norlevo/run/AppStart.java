/*
 * Runs the app under Robolectric against an EpicServer. It waits for the splash screen to log in,
 * opens the next activity, then waits until the feed list has an adapter and the tag layout has
 * children, and prints the rows and tags. It then draws the window into a PNG, starts a new
 * EpicServer on the same port and pulls to refresh the first fragment's feed. The run ends once
 * the session id has changed and the reloaded feed has rows.
 */
package com.norlevo.run;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norlevo.constants.GlobalInstance;
import com.norlevo.fragment.BaseFragment;
import com.norlevo.gag8.AtMain;
import com.norlevo.gag8.AtSplash;
import com.norlevo.gag8.R;
import com.norlevo.test.AppCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.EpicServer;

/**
 * The app's start on this machine: the backend replacement on a free port, then the app from
 * AtSplash under Robolectric. Prints what the main screen shows, draws it into
 * target/app-main.png, then restarts the backend and refreshes the feed, which logs in again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppCase {

    @Test
    public void run() throws Exception {
        System.out.println("backend: " + System.getProperty("norlevo.epic.url"));
        AtSplash splash = open(AtSplash.class, null);
        // Login completes asynchronously, so the test polls until loginObj is set before it reads
        // the sid.
        waitFor(() -> GlobalInstance.getInstance().loginObj != null);
        System.out.println("logged in, sid " + GlobalInstance.getInstance().getSid());
        idle(2000);
        Activity main = openNext(splash);
        System.out.println("opened " + main.getClass().getSimpleName() + (main instanceof AtMain ? "" : " (not AtMain)"));
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.item_recyclerview);
        final ViewGroup tags = (ViewGroup) main.findViewById(R.id.flowLayout);
        idle(500);
        // printRows needs the adapter and the tag printout needs at least one child, so both are
        // awaited together.
        waitFor(() -> list.getAdapter() != null && tags.getChildCount() > 0);
        idle(100);
        printRows("home feed, first page", list);
        System.out.println("tags: " + texts(tags));
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw render
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/app-main.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn into " + png.getAbsolutePath());

        // Kept so the wait below can tell when a fresh login has replaced it.
        String sid = GlobalInstance.getInstance().getSid();
        server.stop();
        server = new EpicServer(data);
        // The new server listens on the same port, so the url the app was given still reaches it.
        serveAt(port);
        System.out.println("backend restarted on port " + port + "; pulling the home feed to refresh");
        ((BaseFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0)).resetSwipeRefress();
        // The refresh counts as done only when the sid differs and the list has rows again.
        waitFor(() -> !sid.equals(GlobalInstance.getInstance().getSid()) && list.getAdapter().getItemCount() > 0);
        System.out.println("the old sid got -2; logged in again, sid " + GlobalInstance.getInstance().getSid());
        printRows("home feed, reloaded", list);
    }

    private static void printRows(String title, RecyclerView list) {
        System.out.println(title + ": " + list.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("  row " + i + " " + texts(row(list, i)));
        }
    }
}
