/*
 * Stores location reminders as one JSON array under the REMINDERS key in a private
 * SharedPreferences file named ReminderRepository, using Gson to convert between that array and
 * Reminder objects. Every change reads the full list with getReminders, builds a new list and
 * writes it back whole with saveReminders. Adding a reminder also broadcasts a restartservice
 * intent to RestartBackgroundService. Removal matches reminders with equals and drops one entry
 * per call.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixveno.njtapp.AppUtils.XeroxLogger;
import com.ixveno.njtapp.LocationReminder.Reminder;
import com.ixveno.njtapp.LocationReminder.RestartBackgroundService;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;

public final class ReminderRepository {

    public final Context context;

    public final SharedPreferences preferences;

    public final Gson jsonConverter;

    public ReminderRepository(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("ReminderRepository", Context.MODE_PRIVATE);
        this.jsonConverter = new Gson();
    }

    public final void addReminder(Reminder reminder) {
        // CollectionsKt.plus returns a new list with the reminder appended, so an equal reminder
        // already stored is kept as a duplicate; the save happens before the broadcast.
        saveReminders(CollectionsKt.plus(getReminders(), reminder));
        Intent intent = new Intent();
        intent.setAction("restartservice");
        intent.setClass(this.context, RestartBackgroundService.class);
        this.context.getApplicationContext().sendBroadcast(intent);
    }

    public final List<Reminder> getReminders() {
        // If the key is missing, or the stored value parses to null, this returns an empty list
        // instead of null.
        if (this.preferences.contains("REMINDERS")) {
            String string = this.preferences.getString("REMINDERS", null);
            Reminder[] reminders = this.jsonConverter.fromJson(string, Reminder[].class);
            if (reminders != null) {
                return ArraysKt.toList(reminders);
            }
        }
        return CollectionsKt.emptyList();
    }

    public final void removeAllReminders() {
        List<Reminder> reminders = getReminders();
        XeroxLogger.LogDbg("ReminderRepository2", Intrinsics.stringPlus(" removeAllReminders size is ", Integer.valueOf(reminders.size())));
        // Each removeReminder call reloads and rewrites the stored list, and iterating this
        // snapshot removes one copy per element, so duplicates go too. Example: [A, A, B] takes
        // three writes and ends empty.
        int size = reminders.size();
        for (int i = 0; i < size; i++) {
            removeReminder(reminders.get(i));
        }
    }

    public final void removeReminder(Reminder reminder) {
        Iterable reminders = getReminders();
        // The initial capacity is the list size when the iterable is a collection, otherwise 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(reminders, 10));
        boolean removed = false;
        Iterator it = reminders.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            boolean keep = true;
            // Only the first matching reminder is dropped
            if (!removed && Intrinsics.areEqual(next, reminder)) {
                keep = false;
                removed = true;
            }
            if (keep) {
                arrayList.add(next);
            }
        }
        saveReminders(arrayList);
    }

    public final void saveReminders(List<Reminder> list) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getReminders already sees the new list.
        this.preferences.edit().putString("REMINDERS", this.jsonConverter.toJson(list)).apply();
    }
}
