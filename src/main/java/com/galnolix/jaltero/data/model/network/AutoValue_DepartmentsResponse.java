/*
 * Supplies the concrete DepartmentsResponse and the Gson adapter that moves it to and from JSON.
 * write always emits "departments" then "error", using JSON null for an absent value. read accepts
 * the keys in any order, keeps only non-null values and skips unknown ones. The two nested
 * adapters, for the Department list and for OldError, are looked up on first use and kept in
 * volatile fields shared by both directions.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Department;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_DepartmentsResponse extends $AutoValue_DepartmentsResponse {

  AutoValue_DepartmentsResponse(
      List<Department> departments,
      OldError error) {
    super(departments, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<DepartmentsResponse> {
    private final Gson gson;
    /**
     * Cached adapter for the element-typed list; volatile publishes it to other threads, and a
     * race only means getAdapter runs more than once.
     */
    private volatile TypeAdapter<List<Department>> list__department_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "DepartmentsResponse" + ")";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, DepartmentsResponse object) throws IOException {
      // A null response is written as JSON null so the output stays valid wherever this value
      // sits.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("departments");
      if (object.departments() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Department>> list__department_adapter = this.list__department_adapter;
        if (list__department_adapter == null) {
          this.list__department_adapter = list__department_adapter = (TypeAdapter<List<Department>>) gson.getAdapter(TypeToken.getParameterized(List.class, Department.class));
        }
        list__department_adapter.write(jsonWriter, object.departments());
      }
      jsonWriter.name("error");
      if (object.error() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
        if (oldError_adapter == null) {
          this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
        }
        oldError_adapter.write(jsonWriter, object.error());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DepartmentsResponse read(JsonReader jsonReader) throws IOException {
      // Mirrors the null case in write: a JSON null reads back as a null response, so a round trip
      // preserves it.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<Department> departments = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Checked before the switch so a null value never reaches the nested adapters; the
        // variable keeps its null default.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "error":
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
            }
            error = oldError_adapter.read(jsonReader);
            continue;
          case "departments":
            TypeAdapter<List<Department>> list__department_adapter = this.list__department_adapter;
            if (list__department_adapter == null) {
              this.list__department_adapter = list__department_adapter = (TypeAdapter<List<Department>>) gson.getAdapter(TypeToken.getParameterized(List.class, Department.class));
            }
            departments = list__department_adapter.read(jsonReader);
            continue;
          default:
            // Skips the entire value of an unrecognised key, for example a nested "meta" object,
            // keeping the reader aligned for the next name.
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Both fields may be null: a payload of {} produces a response with no departments and no
      // error.
      return new AutoValue_DepartmentsResponse(departments, error);
    }
  }

}
