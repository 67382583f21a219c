/*
 * Supplies the concrete ImageResponse and a Gson adapter for it, mapping the images list to the
 * "images" key and the OldError to "error". Writing always produces both keys, with null for an
 * absent value. Reading tolerates missing, null and unknown keys, leaving absent fields null.
 * Nested adapters are resolved from gson lazily and reused by both write and read.
 */
package com.galnolix.jaltero.data.model.network;

import com.galnolix.jaltero.data.model.Image;
import com.galnolix.jaltero.data.model.OldError;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_ImageResponse extends $AutoValue_ImageResponse {

  AutoValue_ImageResponse(
      List<Image> images,
      OldError error) {
    super(images, error);
  }

  static final class GsonTypeAdapter extends TypeAdapter<ImageResponse> {
    private final Gson gson;
    /**
     * Holds the List<Image> adapter once fetched; it is shared between write and read, so
     * whichever runs first triggers the lookup.
     */
    private volatile TypeAdapter<List<Image>> list__image_adapter;
    private volatile TypeAdapter<OldError> oldError_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public String toString() {
      return "TypeAdapter(" + "ImageResponse" + ")";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, ImageResponse object) throws IOException {
      // Short-circuits to JSON null so the nested accessors are never called on a null response.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("images");
      if (object.images() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Image>> list__image_adapter = this.list__image_adapter;
        if (list__image_adapter == null) {
          this.list__image_adapter = list__image_adapter = (TypeAdapter<List<Image>>) gson.getAdapter(TypeToken.getParameterized(List.class, Image.class));
        }
        // Each Image is written by the element adapter gson supplies for Image, so this class does
        // not decide the element format.
        list__image_adapter.write(jsonWriter, object.images());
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
    public ImageResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // If the value is neither null nor an object, such as a top-level array, beginObject throws
      // IllegalStateException.
      jsonReader.beginObject();
      List<Image> images = null;
      OldError error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is swallowed before dispatch; the images list then stays null rather than
        // becoming empty.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "images":
            TypeAdapter<List<Image>> list__image_adapter = this.list__image_adapter;
            if (list__image_adapter == null) {
              this.list__image_adapter = list__image_adapter = (TypeAdapter<List<Image>>) gson.getAdapter(TypeToken.getParameterized(List.class, Image.class));
            }
            images = list__image_adapter.read(jsonReader);
            continue;
          case "error":
            TypeAdapter<OldError> oldError_adapter = this.oldError_adapter;
            if (oldError_adapter == null) {
              this.oldError_adapter = oldError_adapter = gson.getAdapter(OldError.class);
            }
            error = oldError_adapter.read(jsonReader);
            continue;
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // For input {"images": [], "error": null} this builds a response with an empty list and a
      // null error.
      return new AutoValue_ImageResponse(images, error);
    }
  }

}
