/*
 * Shows an exit dialog with two choices, laid out from view_exit on a Holo light dialog theme with
 * no title. Exit dismisses the dialog, finishes the host activity and posts an ongoing,
 * maximum-priority notification that reopens SplashActivity. Open starts MainActivity and then
 * finishes the host.
 */
package com.ixvibex.translate;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.core.support.notification.NotificationHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;

public class ExitDialogFragment extends DialogFragment {

    /**
     * The notification is ongoing and not auto-cancelled, so tapping it leaves it in place; the
     * fixed id Integer.MAX_VALUE makes each call replace the same notification, and request code
     * 1234 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
     */
    private void showNotification() {
        NotificationHelper helper = new NotificationHelper(getActivity());
        helper.setOngoing(true);
        helper.setLargeIcon(R.mipmap.ic_launcher);
        helper.setPriority(NotificationCompat.PRIORITY_MAX);
        helper.setWhen(System.currentTimeMillis());
        helper.setAutoCancel(false);
        helper.setContentIntent(PendingIntent.getActivity(getActivity(), 1234, new Intent(getActivity(), SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        helper.showNotification(Integer.MAX_VALUE, getString(org.litepal.R.string.app_name), StringDecoder.decode(""), R.drawable.ic_notification);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_exit, null);
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it is requested here and not later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        v.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and then the host is finished; showNotification
                // builds on getActivity, so it runs only when an activity is attached.
                ExitDialogFragment.this.dismiss();
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                    showNotification();
                }
            }
        });
        v.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before the host finishes, so the new screen takes the
                // host's place instead of the app closing.
                startActivity(new Intent(getActivity(), MainActivity.class));
                dismiss();
                getActivity().finish();
            }
        });

        return v;
    }
}
