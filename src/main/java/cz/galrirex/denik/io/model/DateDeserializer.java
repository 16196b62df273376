/*
 * Gson adapter that turns JSON strings in year-month-day hour:minute:second form, read as UTC,
 * into Date objects. Text that cannot be parsed yields null.
 */
package cz.galrirex.denik.io.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Deserializer class for Gson
 */
public class DateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        String date = json.getAsString();

        // A new formatter is made per call because SimpleDateFormat is not thread-safe; fixing the
        // zone to UTC stops the device's zone from shifting the result.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            // Unparseable text gives a null field instead of failing the whole JSON parse; only a
            // leading match is needed, so any text after the seconds is ignored.
            return null;
        }
    }
}
