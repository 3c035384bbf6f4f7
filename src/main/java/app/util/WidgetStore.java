/*
 * Keeps widget state in a separate MMKV instance: a date string, a JSON list of widget ids, the
 * last tapped event, and the list of events a widget shows. Gson converts events to and from JSON.
 * initStore must run before any other call, because every method except clearWidgetData uses store
 * without a null check. The Gson instance is created on first use and kept in a static field.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.calendar.model.EventModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class WidgetStore {
    /**
     * Set only by initStore, and null until then.
     */
    public static MMKV store;
    public static Gson gson;


    public static void initStore() {
        store = MMKV.mmkvWithID("widgetmkvtool");
    }


    public static void saveWidgetDate(String date) {
        store.encode("save_widget_date", date);
    }

    public static void saveWidgetIdsJson(String idsJson) {
        store.encode("save_widget_ids_json", idsJson);
    }

    /**
     * Returns "" when no date has been saved.
     */
    public static String getWidgetDate() {
        return store.getString("save_widget_date", "");
    }

    /**
     * Removes every key in this MMKV instance, including the date, the ids, the clicked event and
     * the event list.
     */
    public static void clearWidgetData() {
        if (store != null) {
            store.clear();
        }
    }

    public static void saveClickedEvent(EventModel eventModel) {
        if (gson == null) {
            gson = new Gson();
        }
        store.encode("save_widget_click", gson.toJson(eventModel));
    }

    /**
     * Returns null when nothing has been saved, since Gson parses "" to null.
     */
    public static EventModel getClickedEvent() {
        if (gson == null) {
            gson = new Gson();
        }
        String json = store.getString("save_widget_click", "");
        return gson.fromJson(json, EventModel.class);
    }

    /**
     * The events a widget list shows, in their order, so a tapped position finds its event.
     */
    public static void saveWidgetDatas(List<EventModel> events) {
        if (gson == null) {
            gson = new Gson();
        }
        store.encode("save_widget_datas_json", gson.toJson(events));
    }

    /**
     * An empty value gives null rather than an empty list.
     */
    public static ArrayList<EventModel> getWidgetDatas() {
        if (gson == null) {
            gson = new Gson();
        }
        String json = store.getString("save_widget_datas_json", "");
        // Gson builds an ArrayList for a List type, which matches the declared ArrayList return
        // type.
        return gson.fromJson(json, new TypeToken<List<EventModel>>() {
        }.getType());
    }

}
