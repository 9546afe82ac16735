package de.talnolor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import de.talnolor.main.TalnolorApp;

/**
 * Starts the app's main activity. With the extra "RestartProcess" (the process id of the running
 * app) it restarts the app: that process is ended first. For this the starter runs in a process of
 * its own (see the manifest).
 */
public class TalnolorStarter extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        int oldProcess = getIntent().getIntExtra("RestartProcess", 0);
        if (oldProcess != 0 && oldProcess != Process.myPid())
            Process.killProcess(oldProcess);
        Intent intent = new Intent(this, TalnolorApp.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
