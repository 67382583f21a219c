/*
 * Converts ScanResponse values to and from a JSON object with five keys: "workplace_id",
 * "workplace_code", "performed_action", "location_id" and "error". Read walks the object's keys
 * and sends each value to a Gson adapter for Long, String, Integer or OldError. Each adapter is
 * taken from the supplied Gson once and cached in a volatile field, and read and write share these
 * fields. The result is built from whatever was found, and fields with no value stay null. Write
 * emits all five keys in a fixed order, writing JSON null for a null field.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_ScanResponse extends $AutoValue_ScanResponse {

  /**
   * The arguments are in the order the superclass constructor takes them; read passes its locals
   * in this same order.
   */
  AutoValue_ScanResponse(
      Long workspaceId,
      String workspaceCode,
      String performedAction,
      Integer locationId,
      OldError error) {
    super(workspaceId, workspaceCode, performedAction, locationId, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ScanResponse> {

    private final Gson gson;
    private volatile TypeAdapter<Long> longAdapter;
    /**
     * One String adapter serves both workplace_code and performed_action, so whichever key is met
     * first fills it for the other.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<OldError> oldErrorAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return new StringBuilder()
          .append("TypeAdapter(")
          .append("ScanResponse")
          .append(")")
          .toString();
    }

    @Override
    public ScanResponse read(JsonReader in) throws IOException {
      // A JSON null in place of the object returns null, not a ScanResponse of all-null fields.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      Long workspaceId = null;
      String workspaceCode = null;
      String performedAction = null;
      Integer locationId = null;
      OldError error = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value is consumed and skipped, so the boxed field stays null;
        // {"location_id":null} gives locationId() == null, not 0.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          // The JSON keys use "workplace" while the accessors use workspace; workplace_id fills
          // workspaceId, and write uses the same keys so the two stay in step.
          case "workplace_id": {
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            // The value goes through Gson's Long adapter and is boxed, so a missing id stays
            // distinct from 0.
            workspaceId = longAdapter.read(in);
            break;
          }
          case "workplace_code": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            workspaceCode = stringAdapter.read(in);
            break;
          }
          case "performed_action": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            performedAction = stringAdapter.read(in);
            break;
          }
          case "location_id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            // Trace: {"workplace_id":12,"extra":[1,2],"location_id":7} gives workspaceId 12,
            // locationId 7, with extra skipped and the other three null.
            locationId = integerAdapter.read(in);
            break;
          }
          case "error": {
            TypeAdapter<OldError> oldErrorAdapter = this.oldErrorAdapter;
            if (oldErrorAdapter == null) {
              this.oldErrorAdapter = oldErrorAdapter = (TypeAdapter) gson.getAdapter(OldError.class);
            }
            error = oldErrorAdapter.read(in);
            break;
          }
          default:
            // Keys not listed above are skipped with their whole value, nested or not, so new
            // server fields do not break parsing.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_ScanResponse(
          workspaceId,
          workspaceCode,
          performedAction,
          locationId,
          error);
    }

    @Override
    public void write(JsonWriter out, ScanResponse toSerialize) throws IOException {
      if (toSerialize == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // Each key is written even when its field is null, so output always holds all five keys in
      // this order.
      out.name("workplace_id");
      if (toSerialize.workspaceId() == null) {
        out.nullValue();
      } else {
        TypeAdapter<Long> longAdapter = this.longAdapter;
        if (longAdapter == null) {
          this.longAdapter = longAdapter = gson.getAdapter(Long.class);
        }
        longAdapter.write(out, toSerialize.workspaceId());
      }
      out.name("workplace_code");
      if (toSerialize.workspaceCode() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(out, toSerialize.workspaceCode());
      }
      out.name("performed_action");
      if (toSerialize.performedAction() == null) {
        out.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(out, toSerialize.performedAction());
      }
      out.name("location_id");
      if (toSerialize.locationId() == null) {
        out.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(out, toSerialize.locationId());
      }
      out.name("error");
      if (toSerialize.error() == null) {
        out.nullValue();
      } else {
        TypeAdapter<OldError> oldErrorAdapter = this.oldErrorAdapter;
        if (oldErrorAdapter == null) {
          this.oldErrorAdapter = oldErrorAdapter = (TypeAdapter) gson.getAdapter(OldError.class);
        }
        oldErrorAdapter.write(out, toSerialize.error());
      }
      out.endObject();
    }
  }

}
