package com.app.EdugorillaTest1.Helpers;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.app.EdugorillaTest1.Application.AppController;
import com.app.EdugorillaTest1.Modals.ExamDataModal;
import com.app.EdugorillaTest1.Modals.InstructionModal.InstructionModal;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The tests the user paused (MainTestEngine), listed in "Paused tests" (PausedTestFragment) to be resumed with the
 * answers given so far and the time left.
 * Prefs "paused_exam_list" holds the test ids (latest first, as JSON); Prefs "paused_exam_<test id>" the ExamDataModal
 * (its test data with the time left, and the answers), Java-serialized in Base64; Prefs "paused_exam_instruction" the
 * instructions of the test paused last (Gson JSON).
 */
public class ExamPauseHelper {

    private static final String KEY_EXAM_LIST = "paused_exam_list";
    private static final String KEY_EXAM = "paused_exam_";
    private static final String KEY_INSTRUCTION = "paused_exam_instruction";
    private static final String CHANNEL_ID = "paused_tests";

    /*
     * MainTestEngine takes the time spent off the test just after saving it, so an exam is written at the end of the
     * current main-thread task, with the time left; until then it is served from here.
     */
    private static final Map<String, ExamDataModal> pendingExams = new HashMap<>();

    public ArrayList<String> getSavedExamList() {
        String json = Prefs.getString(KEY_EXAM_LIST, "");
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    // replace: an exam already saved with the same test id is overwritten (otherwise the old one is kept)
    public void saveExam(ExamDataModal examDataModal, boolean replace) {
        String id = examDataModal.getId();
        ArrayList<String> list = getSavedExamList();
        if (list.contains(id)) {
            if (!replace) {
                return;
            }
            list.remove(id);
        }
        list.add(0, id);
        Prefs.putString(KEY_EXAM_LIST, new Gson().toJson(list));

        synchronized (pendingExams) {
            pendingExams.put(id, examDataModal);
        }
        new Handler(Looper.getMainLooper()).post(() -> writeExam(examDataModal));
    }

    public ExamDataModal getExam(String id) {
        synchronized (pendingExams) {
            if (pendingExams.containsKey(id)) {
                return pendingExams.get(id);
            }
        }
        String data = Prefs.getString(KEY_EXAM + id, "");
        if (data.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            ExamDataModal examDataModal = (ExamDataModal) in.readObject();
            in.close();
            return examDataModal;
        } catch (IOException | ClassNotFoundException e) {
            Timber.e("Paused exam %s could not be read: %s", id, e.getLocalizedMessage());
            return null;
        }
    }

    public void deleteExam(String id) {
        synchronized (pendingExams) {
            pendingExams.remove(id);
        }
        ArrayList<String> list = getSavedExamList();
        list.remove(id);
        Prefs.putString(KEY_EXAM_LIST, new Gson().toJson(list));
        Prefs.remove(KEY_EXAM + id);
    }

    public void setInstructionModal(InstructionModal instructionModal) {
        Prefs.putString(KEY_INSTRUCTION, new Gson().toJson(instructionModal));
    }

    public InstructionModal getInstructionModal() {
        return new Gson().fromJson(Prefs.getString(KEY_INSTRUCTION, ""), InstructionModal.class);
    }

    /**
     * Reminds the user of a paused test with a notification, `when` hours after it was paused.
     * msgData: {exam name, test id, time paused (epoch ms), exam detail}
     */
    public void Scheduler(String when, String[] msgData) {
        Context context = AppController.context;
        Intent intent = new Intent(context, PausedTestReminder.class)
                .putExtra("exam_name", msgData[0])
                .putExtra("exam_id", msgData[1])
                .putExtra("exam_detail", msgData[3]);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, msgData[1].hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAt = Long.parseLong(msgData[2]) + Long.parseLong(when) * AlarmManager.INTERVAL_HOUR;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        Timber.d("Paused test %s reminder at %s", msgData[1], triggerAt);
    }

    private void writeExam(ExamDataModal examDataModal) {
        String id = examDataModal.getId();
        synchronized (pendingExams) {
            // deleted, or saved again since
            if (pendingExams.get(id) != examDataModal) {
                return;
            }
            pendingExams.remove(id);
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(examDataModal);
            out.close();
            Prefs.putString(KEY_EXAM + id, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            Timber.e("Paused exam %s could not be saved: %s", id, e.getLocalizedMessage());
        }
    }

    // Shows the reminder set by Scheduler, unless the test was resumed or removed meanwhile
    public static class PausedTestReminder extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("exam_id");
            if (!new ExamPauseHelper().getSavedExamList().contains(id)) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.paused_tests), NotificationManager.IMPORTANCE_DEFAULT));
            }
            Intent open = new Intent(context, MainDashboard.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("switch_to_exams", true);
            PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), open, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.square_logo)
                    .setContentTitle(intent.getStringExtra("exam_name"))
                    .setContentText(intent.getStringExtra("exam_detail"))
                    .setSubText(context.getString(R.string.paused_tests))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            notificationManager.notify(id.hashCode(), builder.build());
        }
    }
}
