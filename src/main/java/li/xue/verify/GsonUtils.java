/*
 * Wraps one shared Gson instance, built once in the static initializer, for converting between
 * JSON text and Java objects. It also parses a JSON array element by element into a typed list.
 * toJsonObject serializes through Gson and then reparses the text into an org.json JSONObject.
 */
package li.xue.verify;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    private static Gson gson = null;
    static {
        if (gson == null) {
            GsonBuilder builder=new GsonBuilder();
            builder.disableHtmlEscaping();
            gson = builder.create();
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT){
        T t=null;
        if(gson!=null){
            t=gson.fromJson(json, classOfT);
        }
        return t;
    }

    public static String toJson(Object o){
        String json=null;
        if(gson!=null){
            json = gson.toJson(o);
        }
        return json;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(String json, T c){
        List list=null;
        if(gson!=null){
            list=gson.fromJson(json, new TypeTokenHolder().getType());
        }
        return list;
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz){
        List<T> list=null;
        if(gson!=null){
            list=new ArrayList<T>();
            JsonParser parser = new JsonParser();
            // The input must be a JSON array; an object or primitive makes getAsJsonArray throw
            // IllegalStateException. An empty array gives an empty list.
            JsonArray array = parser.parse(json).getAsJsonArray();
            for (JsonElement obj : array) {
                // Each element is deserialized on its own, so the list's order follows the array.
                T cse=gson.fromJson(obj, clazz);
                list.add(cse);
            }
        }
        return list;
    }

    public static JSONObject toJsonObject(Object o){
        String json=null;
        if(gson!=null){
            json = gson.toJson(o);
        }
        try {
            // If the serialized form is not a JSON object, JSONException is printed and null is
            // returned. Examples are a list, which becomes an array, or a null argument, which
            // Gson writes as "null".
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
