/*
 * Adds a daily repeating calendar event with a five-minute alert through the Android Calendar
 * content provider. insertEvent first resolves a calendar id by querying the existing calendars,
 * creating a local calendar as a sync adapter when none is found, and then inserts the event
 * followed by its reminder. Each step reports failure as a negative id or false. Only the calendar
 * query catches exceptions.
 */
package com.elverix.aajachat.common.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminder {

    /**
     * 毎日繰り返すカレンダーイベントとリマインダーを登録する
     */
    public static boolean insertEvent(Context context, long triggerTime) {
        // A negative id means that no calendar could be found or created, so no event is written.
        int calendarId = getCalendarId(context);
        if(calendarId < 0) {
            return false;
        }
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, "AajaChat");
        eventValues.put(CalendarContract.Events.DESCRIPTION, "Task have update");
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(triggerTime);
        // The round trip through Calendar returns triggerTime unchanged; it becomes the start of
        // the first occurrence.
        eventValues.put(CalendarContract.Events.DTSTART, calendar.getTime().getTime());
        // A one-day duration combined with daily recurrence makes each occurrence span a full day,
        // repeating every day from the start with no end date.
        eventValues.put(CalendarContract.Events.DURATION, "P1D");
        eventValues.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        Uri eventUri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/events"), eventValues);
        if(eventUri == null) {
            return false;
        }
        ContentValues reminderValues = new ContentValues();
        // Links the reminder to the event through the numeric id at the end of the returned event
        // uri.
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));

        // Fires as an alert 5 minutes before each occurrence.
        reminderValues.put(CalendarContract.Reminders.MINUTES, 5);
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // Returns true only when both rows were written; if this insert fails, the event row
        // remains without a reminder.
        return context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), reminderValues) != null;
    }

    private static int getCalendarId(Context context) {
        // After a calendar is created, the query runs again and returns whichever calendar the
        // provider lists first, which is not necessarily the one just created.
        int calendarId = queryCalendarId(context);
        if(calendarId >= 0) {
            return calendarId;
        }
        if(createCalendar(context) >= 0L) {
            return queryCalendarId(context);
        }

        return -1;
    }

    private static int queryCalendarId(Context context) {
        Cursor cursor = null;
        int result;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
            if(cursor == null) {
                return -1;
            }
            if(cursor.getCount() <= 0) {
                return -1;
            }

            cursor.moveToFirst();
            // Takes the _id of the first row; the getCount check above ensures that moveToFirst
            // lands on a row.
            return cursor.getInt(cursor.getColumnIndex("_id"));
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only through an exception; the early returns inside try skip this line,
            // while finally still closes the cursor.
            result = -1;
        } finally {
            if(cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, "aajachat");
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "calendar-owner@mail.example");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.elverix.aajachat");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "aajachat account");
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "calendar-owner@mail.example");
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");
        // Marking the caller as a sync adapter, with the account name and type on the uri, lets
        // the provider accept a new calendar row; the values carry the same account.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "calendar-owner@mail.example").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.elverix.aajachat").build();

        Uri result = context.getContentResolver().insert(calendarUri, values);

        // Returns -1 when the provider rejects the insert, otherwise the id of the new row.
        return result == null?-1L: ContentUris.parseId(result);
    }

}
