/*
 * An empty TypeToken subclass; GsonUtils.fromJsonList passes its type to Gson.
 */
package li.xue.verify;

import com.google.gson.reflect.TypeToken;

final class TypeTokenHolder extends TypeToken {

}
