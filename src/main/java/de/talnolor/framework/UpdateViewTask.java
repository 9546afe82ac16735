/*
 * Refreshes the progress dialog's views from the owning ProgressDialogArea's fields on the UI
 * thread, and only while the task is running (WAITINGAREA_CANCEL).
 */
package de.talnolor.framework;

import java.util.Enumeration;

class UpdateViewTask implements Runnable {

    final ProgressDialogArea owner;

    UpdateViewTask(ProgressDialogArea owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.state == ProgressDialogArea.WAITINGAREA_CANCEL) {
            StringBuffer buffer = new StringBuffer("");

            // Above 1024 bytes the size is shown in whole kilobytes by integer division, e.g. 3000
            // gives "2 KByte"; exactly 1024 still shows "1024 Byte".
            if (owner.byteCount > 1024) {
                buffer.append((owner.byteCount / 1024) + " KByte");
            } else {
                buffer.append(owner.byteCount + " Byte");
            }

            owner.sizeView.setText(buffer.toString());


            if (owner.moment != null) {
                owner.momentView.setText(owner.moment);
            }

            buffer = new StringBuffer();

            // Walks the message slots from last to first, so the newest comes first, and skips
            // null slots.
            for (int i = 0; i < owner.messages.size(); i++) {
                String msg = (String) owner.messages.elementAt(owner.messages.size() - i - 1);
                if (msg == null) {
                    continue;
                }
                buffer.append(msg + "\n");
            }

            String newmessage = buffer.toString();
            // only show the toast when the message text has changed
            if ((newmessage.length() > 0) && (!newmessage.equals(owner.messageText))) {
                // An empty text never shows a toast; the previous toast is cancelled first so the
                // new text replaces it.
                owner.toast.cancel();
                owner.toast.setText(newmessage);
                owner.toast.show();
            }

            owner.messageText = newmessage;

            owner.titleView.setText(owner.dialogTitle);
            owner.infoView.setText(ResourceStrings.get("AW_MOMENT"));

            int progress = 1;
            int count = 0;

            Enumeration en = owner.entries.elements();

            // Each entry is a {value, size} pair folded in mixed radix: {1,4} then {2,5} gives
            // count 1*5+2 = 7 and progress 4*5 = 20.
            while (en.hasMoreElements()) {
                int[] progressValues = (int[]) en.nextElement();
                count *= progressValues[1];
                count += progressValues[0];
                progress *= progressValues[1];
            }
        }
    }
}
