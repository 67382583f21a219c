/*
 * Converts Reservation values to and from JSON objects through a nested Gson TypeAdapter, while
 * the outer abstract class only forwards its sixteen constructor values to its superclass. write
 * emits all sixteen keys in a fixed order and uses JSON null for absent values. read takes the
 * keys of an object in whatever order they arrive, feeds each known one into a
 * Reservation.Builder, and then calls build. Several JSON keys differ from the accessor names,
 * such as workplace_id for workspaceId, li for linkedIn and rtype for type. The delegate adapters
 * for each type are fetched from the Gson instance on first use and cached in fields that write
 * and read share.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Abstract, so instances only come from a subclass; apart from the constructor, this class adds
 * only the nested adapter.
 */
abstract class $AutoValue_Reservation extends $$AutoValue_Reservation {

  /**
   * Passes all sixteen values to the superclass unchanged and in the same order as the parameters.
   */
  $AutoValue_Reservation(
      Integer objectId,
      Long workspaceId,
      String timeFrom,
      String timeUntil,
      String status,
      Integer userId,
      String photo,
      Integer visible,
      Integer linkedIn,
      String fullName,
      String userSub,
      String description,
      Integer type,
      Integer isCheckedIn,
      ReservationUser user,
      ReservationSelf self) {
    super(objectId, workspaceId, timeFrom, timeUntil, status, userId, photo, visible, linkedIn,
        fullName, userSub, description, type, isCheckedIn, user, self);
  }

  /**
   * Building the adapter does no lookup; it keeps the Gson instance and resolves each delegate
   * adapter only when a field of that type is first written or read.
   */
  static final class GsonTypeAdapter extends TypeAdapter<Reservation> {

    private final Gson gson;
    /**
     * Each cache starts null and is filled by whichever of write or read needs it first. volatile
     * makes a filled value visible to other threads. A race only means that two threads both look
     * up the same adapter, and each uses the one it got.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<ReservationUser> reservationUserAdapter;
    private volatile TypeAdapter<ReservationSelf> reservationSelfAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * A null Reservation becomes a bare JSON null rather than an empty object. Otherwise every key
     * is named and gets JSON null when its accessor returns null. A reservation with only an id
     * set still produces fifteen null members, unless the writer's null-serialization setting
     * drops them.
     */
    @Override
    public void write(JsonWriter jsonWriter, Reservation object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      if (object.objectId() == null) {
        jsonWriter.nullValue();
      } else {
        // The cache is copied into a local so that the null check and the write use the same
        // reference, with a single volatile read once it is set. Every field below repeats this
        // pattern.
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.objectId());
      }
      // The key is workplace_id even though the value comes from workspaceId. read maps the same
      // key back, so the two sides must be changed together.
      jsonWriter.name("workplace_id");
      if (object.workspaceId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Long> longAdapter = this.longAdapter;
        if (longAdapter == null) {
          this.longAdapter = longAdapter = gson.getAdapter(Long.class);
        }
        longAdapter.write(jsonWriter, object.workspaceId());
      }
      jsonWriter.name("time_from");
      if (object.timeFrom() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.timeFrom());
      }
      // time_till carries timeUntil; a renamed key here also needs the matching case in read, or
      // round trips lose the value.
      jsonWriter.name("time_till");
      if (object.timeUntil() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.timeUntil());
      }
      jsonWriter.name("status");
      if (object.status() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.status());
      }
      jsonWriter.name("user_id");
      if (object.userId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.userId());
      }
      jsonWriter.name("photo");
      if (object.photo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.photo());
      }
      jsonWriter.name("visible");
      if (object.visible() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.visible());
      }
      // li is the JSON key for linkedIn, read as an Integer rather than a boolean.
      jsonWriter.name("li");
      if (object.linkedIn() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.linkedIn());
      }
      jsonWriter.name("full_name");
      if (object.fullName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.fullName());
      }
      jsonWriter.name("user_sub");
      if (object.userSub() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.userSub());
      }
      // descr is the JSON key for description.
      jsonWriter.name("descr");
      if (object.description() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.description());
      }
      // rtype is the JSON key for type, written as an Integer.
      jsonWriter.name("rtype");
      if (object.type() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.type());
      }
      jsonWriter.name("checked_in");
      if (object.isCheckedIn() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.isCheckedIn());
      }
      // Nested objects go to whatever adapter the Gson instance resolves for ReservationUser, so
      // their inner key names are decided there and not here.
      jsonWriter.name("user");
      if (object.user() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ReservationUser> reservationUserAdapter = this.reservationUserAdapter;
        if (reservationUserAdapter == null) {
          this.reservationUserAdapter = reservationUserAdapter = gson.getAdapter(ReservationUser.class);
        }
        reservationUserAdapter.write(jsonWriter, object.user());
      }
      // self uses the adapter Gson resolves for ReservationSelf in the same way, and it is the
      // last member before the object is closed.
      jsonWriter.name("self");
      if (object.self() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<ReservationSelf> reservationSelfAdapter = this.reservationSelfAdapter;
        if (reservationSelfAdapter == null) {
          this.reservationSelfAdapter = reservationSelfAdapter = gson.getAdapter(ReservationSelf.class);
        }
        reservationSelfAdapter.write(jsonWriter, object.self());
      }
      jsonWriter.endObject();
    }

    /**
     * A top-level JSON null is consumed and returns null instead of a Reservation. For an object,
     * each member is matched by key name, so member order does not matter. A repeated key calls
     * the same builder setter again.
     */
    @Override
    public Reservation read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Reservation.Builder builder = Reservation.builder();
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A member whose value is JSON null is consumed before the switch, so the builder never
        // receives an explicit null for it. For example, {"id":null,"status":"x"} only sets
        // status.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // These case labels must mirror the names written in write. A key written under one
        // spelling and read under another would be silently skipped by the default branch.
        switch (_name) {
          case "id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.objectId(integerAdapter.read(jsonReader));
            break;
          }
          // workplace_id is read through the Long adapter, so a number beyond the int range still
          // fits, unlike the Integer fields.
          case "workplace_id": {
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
              this.longAdapter = longAdapter = gson.getAdapter(Long.class);
            }
            builder.workspaceId(longAdapter.read(jsonReader));
            break;
          }
          case "time_from": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.timeFrom(stringAdapter.read(jsonReader));
            break;
          }
          case "time_till": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.timeUntil(stringAdapter.read(jsonReader));
            break;
          }
          case "status": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.status(stringAdapter.read(jsonReader));
            break;
          }
          case "user_id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.userId(integerAdapter.read(jsonReader));
            break;
          }
          case "photo": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.photo(stringAdapter.read(jsonReader));
            break;
          }
          case "visible": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.visible(integerAdapter.read(jsonReader));
            break;
          }
          case "li": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.linkedIn(integerAdapter.read(jsonReader));
            break;
          }
          case "full_name": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.fullName(stringAdapter.read(jsonReader));
            break;
          }
          case "user_sub": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.userSub(stringAdapter.read(jsonReader));
            break;
          }
          case "descr": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            builder.description(stringAdapter.read(jsonReader));
            break;
          }
          case "rtype": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.type(integerAdapter.read(jsonReader));
            break;
          }
          case "checked_in": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = gson.getAdapter(Integer.class);
            }
            builder.isCheckedIn(integerAdapter.read(jsonReader));
            break;
          }
          // Nested user objects are parsed by the adapter Gson resolves for ReservationUser. A
          // failure there propagates out of this read.
          case "user": {
            TypeAdapter<ReservationUser> reservationUserAdapter = this.reservationUserAdapter;
            if (reservationUserAdapter == null) {
              this.reservationUserAdapter = reservationUserAdapter = gson.getAdapter(ReservationUser.class);
            }
            builder.user(reservationUserAdapter.read(jsonReader));
            break;
          }
          case "self": {
            TypeAdapter<ReservationSelf> reservationSelfAdapter = this.reservationSelfAdapter;
            if (reservationSelfAdapter == null) {
              this.reservationSelfAdapter = reservationSelfAdapter = gson.getAdapter(ReservationSelf.class);
            }
            builder.self(reservationSelfAdapter.read(jsonReader));
            break;
          }
          // An unknown key has its whole value skipped, including any nested object or array, so
          // extra members in the input do not stop parsing.
          default:
            jsonReader.skipValue();
        }
      }
      // The closing brace must be consumed before building. Whatever happens when a property was
      // never set is decided by the builder's build.
      jsonReader.endObject();
      return builder.build();
    }

    /**
     * Identifies this adapter as TypeAdapter(Reservation) in logs and debugger output.
     */
    @Override
    public String toString() {
      return "TypeAdapter(" + "Reservation" + ")";
    }
  }
}
