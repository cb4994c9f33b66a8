/*
 * Stand-in for the app's API server: region names by id, from the city data the app ships.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class CityNames {

    private static JsonObject data;

    /** Province, city and area names of the three ids; an unknown id is refused. */
    static synchronized String[] names(String provinceId, String cityId, String areaId) throws ApiServer.ApiError {
        if (data == null) {
            try {
                data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/main/assets/city_list.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String[] ids = {provinceId, cityId, areaId};
        String[] names = new String[3];
        Iterable<JsonElement> level = data.getAsJsonArray("data");
        for (int i = 0; i < 3; i++) {
            JsonObject found = null;
            for (JsonElement e : level) {
                if (e.getAsJsonObject().get("areaId").getAsString().equals(ids[i])) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                throw new ApiServer.ApiError("请选择地区");
            }
            names[i] = found.get("name").getAsString();
            level = i < 2 ? found.getAsJsonArray("citys") : null;
        }
        return names;
    }
}
