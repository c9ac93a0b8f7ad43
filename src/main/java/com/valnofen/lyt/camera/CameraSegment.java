/*
 * Holds one recorded camera segment built from a JSON object, together with its start and end
 * times split into calendar fields. The constructor copies the identifiers and the raw Start and
 * End strings. The numeric time fields stay zero until parseTimestamps runs DateParser over those
 * strings and fills them through the setters. parseTimestamps rewrites the given list in place: it
 * keeps the original order and drops every segment whose times are missing or fail to parse. Only
 * segments left in that list have meaningful numeric time fields.
 */
package com.valnofen.lyt.camera;

import java.util.ArrayList;
import java.util.Calendar;

import com.valnofen.lyt.time.DateParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraSegment {
    /**
     * Raw start text; it must match the pattern DateParser.parseCalendar accepts, or the segment
     * is dropped by parseTimestamps.
     */
    private String start;

    private int startYear;
    private int endYear;

    private int startDay;
    private int endDay;

    /**
     * Months follow Calendar.MONTH, so they run from 0 for January to 11 for December.
     */
    private int startMonth;
    private int endMonth;

    private int startHour;
    private int endHour;

    private int startMinute;
    private int endMinute;

    private int startSecond;
    private int endSecond;

    private String end;
    private String threadId;
    private String camId;
    private String camType;
    private long frame;
    private long interval;
    private int recordId;
    private long number;


    /**
     * Reads the keys in order and stops at the first missing or mistyped required one. The
     * JSONException is swallowed, so fields read before it keep their values and later ones stay
     * null or zero. For example, without "Interval" the record ID, Start, End and number are never
     * read, and the null start makes parseTimestamps drop the segment.
     */
    public CameraSegment(JSONObject jsonObject) {

        try {
            this.threadId = jsonObject.getString("ThreadID");
            this.camId = jsonObject.getString("CamID");
            this.camType = jsonObject.getString("CamType");
            this.frame = jsonObject.getLong("Frame");
            this.interval = jsonObject.getLong("Interval");
            this.recordId = jsonObject.getInt("ID");
            // optString yields an empty string instead of throwing when the key is absent; an
            // empty start fails to parse, so such a segment is dropped too.
            this.start = jsonObject.optString("Start");
            this.end = jsonObject.optString("End");
            this.number = jsonObject.getLong("Numero");
        } catch (JSONException e) {
        }
    }


    /**
     * Takes each segment out of slot i and parses its Start and End. It then either puts the
     * segment back at the same index with all twelve time fields set or leaves it out. The
     * returned list is the same object that was passed in. Every element must be a CameraSegment,
     * or the cast throws ClassCastException.
     */
    public static ArrayList parseTimestamps(ArrayList segments) {


        CameraSegment segment;
        for (int i = 0; i < segments.size(); i++) {
            // Removing first lets one index serve both outcomes: a kept segment goes back into
            // slot i, and a dropped one is simply not re-added. With three segments where only the
            // middle fails, the loop visits index 0, 1, then 1 again, and ends with two segments
            // in their original order.
            segment = (CameraSegment) segments.remove(i);
            boolean kept = false;
            if (segment.getStart() != null && segment.getEnd() != null) {
                Calendar start = DateParser.getInstance().parseCalendar(segment.getStart());
                Calendar end = DateParser.getInstance().parseCalendar(segment.getEnd());
                if (start != null && end != null) {

                    segment.setStartYear(start.get(Calendar.YEAR));
                    segment.setStartDay(start.get(Calendar.DAY_OF_MONTH));
                    segment.setStartMonth(start.get(Calendar.MONTH));
                    segment.setStartHour(start.get(Calendar.HOUR_OF_DAY));
                    segment.setStartMinute(start.get(Calendar.MINUTE));
                    segment.setStartSecond(start.get(Calendar.SECOND));


                    segment.setEndYear(end.get(Calendar.YEAR));
                    segment.setEndDay(end.get(Calendar.DAY_OF_MONTH));
                    segment.setEndMonth(end.get(Calendar.MONTH));
                    segment.setEndHour(end.get(Calendar.HOUR_OF_DAY));
                    segment.setEndMinute(end.get(Calendar.MINUTE));
                    segment.setEndSecond(end.get(Calendar.SECOND));
                    // Re-inserting at the same index keeps the survivors in their original
                    // relative order.
                    segments.add(i, segment);
                    kept = true;
                }
            }
            // a dropped segment's slot is now taken by the next one
            if (!kept) {
                i--;
            }
        }

        return segments;

    }


    public String getCamId() {
        return camId;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }


    public int getRecordId() {
        return recordId;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public String getCamType() {
        return camType;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public String getStart() {
        return start;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }


    public String getEnd() {
        return end;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }


    public long getNumber() {
        return number;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }


    public int getStartDay() {
        return startDay;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }


    public int getStartMonth() {
        return startMonth;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }


    public int getStartYear() {
        return startYear;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }


    public int getStartHour() {
        return startHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }


    public int getStartMinute() {
        return startMinute;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }


    public int getEndDay() {
        return endDay;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }


    public int getEndMonth() {
        return endMonth;
    }


    public int getEndYear() {
        return endYear;
    }


    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }


    public int getStartSecond() {
        return startSecond;
    }

    public int getEndSecond() {
        return endSecond;
    }
}
