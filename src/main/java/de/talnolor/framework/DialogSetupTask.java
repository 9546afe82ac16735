/*
 * Builds the progress dialog for a ProgressDialogArea and fills that area's shared fields; the
 * area's constructor runs it on the UI thread and waits for it. The back button uses
 * CancelClickListener, and a countdown button with OkClickListener is added only when a title is
 * given. After the dialog exists, the area's OK and abort commands and its own listener are
 * registered and the message list is prepared. The state is set to WAITINGAREA_OK last, which lets
 * onCommand start the task.
 */
package de.talnolor.framework;

import android.content.DialogInterface;
import android.widget.Toast;

import de.talnolor.android.CountdownAlertDialog;

import java.util.Vector;

class DialogSetupTask implements Runnable {

    final ProgressDialogArea owner;
    final String title;
    final long timeout;
    final String subtitle;
    final DialogInterface.OnCancelListener cancelListener;
    final ActionListener resultListener;

    DialogSetupTask(ProgressDialogArea owner, String title, long timeout,
            String subtitle, DialogInterface.OnCancelListener cancelListener,
            ActionListener resultListener) {
        this.owner = owner;
        this.title = title;
        this.timeout = timeout;
        this.subtitle = subtitle;
        this.cancelListener = cancelListener;
        this.resultListener = resultListener;
    }

    @Override
    public void run() {
        owner.builder = new CountdownAlertDialog(owner.talnolorContext.getTalnolorApp());
        owner.builder.setPositiveButton(ResourceStrings.get("CMD_BACK"),
                new CancelClickListener(this));

        if (title != null) {
            owner.builder.setNegativeButton(title, new OkClickListener(this),
                    timeout, subtitle);
        }

        owner.builder.setContentView(owner.layout);
        owner.progressDialog = owner.builder.buildDialog();

        owner.progressDialog.setTitle(owner.dialogTitle);
        owner.progressDialog.setOnCancelListener(cancelListener);

        owner.addCommand(owner.okCommand);
        owner.addCommand(owner.abortCommand);
        owner.setCommandListener(resultListener);

        // setSize fills the vector with SIZE null slots, which UpdateViewTask skips and onResult
        // compares against.
        owner.messages = new Vector(ProgressDialogArea.SIZE);
        owner.messages.setSize(ProgressDialogArea.SIZE);

        owner.toast = Toast.makeText(owner.talnolorContext.getTalnolorApp(), "", Toast.LENGTH_SHORT);

        owner.state = ProgressDialogArea.WAITINGAREA_OK;
    }
}
