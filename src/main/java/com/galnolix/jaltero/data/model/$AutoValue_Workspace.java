/*
 * Converts Workspace values to and from JSON objects through Gson, and passes the full set of
 * workspace properties up to the superclass constructor. Writing, JSON member names come from a
 * fixed table, such as "id", "infotext", "occ" and "outlook_deeplink", in one fixed order.
 * Reading, members are taken in any order and each one found is handed to a Workspace.Builder,
 * which produces the result. Both directions fetch value adapters from one injected Gson on first
 * use and cache them in fields shared by all calls, so one adapter per value type serves every
 * property of that type.
 */
package com.galnolix.jaltero.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * The suppression covers the unchecked casts of the list adapters below, among other warnings.
 */
@SuppressWarnings("ALL")
abstract class $AutoValue_Workspace extends $$AutoValue_Workspace {

  /**
   * Takes all 28 properties in the exact order the superclass constructor expects; adding or
   * reordering a property means changing this parameter list, the super call, and both directions
   * of the adapter together.
   */
  $AutoValue_Workspace(
      Long objectId,
      String code,
      String name,
      String type,
      String category,
      Integer zoneId,
      Integer locationId,
      Integer imageId,
      String imageDescription,
      String typeDescription,
      String photo,
      String description,
      Integer bookable,
      String date,
      Integer capacity,
      Integer futureReservationAllowed,
      Integer occupied,
      String colorCode,
      Integer outlookEnabled,
      Integer manuallyBookable,
      List<Reservation> reservations,
      Zone zone,
      WorkspaceSelf self,
      List<TimeSlot> timeSlots,
      Integer floorId,
      String floorName,
      String zoneName,
      String typeImageUri) {
    // Passes every argument straight through in declaration order; swapping two arguments of the
    // same type, such as two Integers, would still compile but store values under the wrong
    // properties.
    super(objectId, code, name, type, category, zoneId, locationId, imageId, imageDescription, typeDescription, photo, description, bookable, date, capacity, futureReservationAllowed, occupied, colorCode, outlookEnabled, manuallyBookable, reservations, zone, self, timeSlots, floorId, floorName, zoneName, typeImageUri);
  }

  /**
   * Stateless apart from its lazily filled adapter cache, so one instance can serve repeated
   * calls. The JSON member names it uses differ from the accessor names in several places ("id" is
   * objectId, "infotext" is description, "occ" is occupied, "outlook_deeplink" is outlookEnabled),
   * and write and read must keep the same names for a round trip to work.
   */
  static final class GsonTypeAdapter extends TypeAdapter<Workspace> {

    /**
     * Source of every nested adapter; any custom adapters registered on this Gson for Zone,
     * WorkspaceSelf, Reservation or TimeSlot are what get used here.
     */
    private final Gson gson;
    /**
     * The adapter caches start null and are filled on first use. They are volatile so a value
     * stored by one thread becomes visible to others. If two threads race, both may look up and
     * store an adapter for the same type, and either one written last does the job.
     */
    private volatile TypeAdapter<Long> longAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<Integer> integerAdapter;
    /**
     * One cache per parameterized list type, because the element type must be kept for Gson to
     * build the right adapter.
     */
    private volatile TypeAdapter<List<Reservation>> listReservationAdapter;
    private volatile TypeAdapter<Zone> zoneAdapter;
    private volatile TypeAdapter<WorkspaceSelf> workspaceSelfAdapter;
    private volatile TypeAdapter<List<TimeSlot>> listTimeSlotAdapter;

    /**
     * Adapter lookups are deferred, so constructing this adapter does no Gson work and cannot fail
     * on an unresolvable nested type.
     */
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * Yields "TypeAdapter(Workspace)", which identifies this adapter in Gson's diagnostic output.
     */
    @Override
    public String toString() {
      return new StringBuilder("TypeAdapter(").append("Workspace").append(")").toString();
    }

    /**
     * Emits the properties in a fixed order, each under its JSON name. A null property is written
     * with nullValue(); whether the name and null then appear in the output depends on the
     * writer's serialize-nulls setting. A non-null property goes through the cached adapter for
     * its type.
     */
    @Override
    public void write(JsonWriter jsonWriter, Workspace object) throws IOException {
      // A null Workspace becomes a JSON null rather than an empty object, matching the null check
      // at the start of read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // The name must be set before the value; JsonWriter holds it back until a value or null
      // follows.
      jsonWriter.name("id");
      if (object.objectId() == null) {
        jsonWriter.nullValue();
      } else {
        // The cache field is read once into a local, so the null check and the later write use the
        // same reference even if another thread stores the field in between.
        TypeAdapter<Long> objectId_adapter = this.longAdapter;
        if (objectId_adapter == null) {
          // The assignment stores the adapter in both the field and the local in one step. Later
          // string, long and integer properties then reuse the same cached instance.
          this.longAdapter = objectId_adapter = this.gson.getAdapter(Long.class);
        }
        objectId_adapter.write(jsonWriter, object.objectId());
      }
      jsonWriter.name("code");
      if (object.code() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> code_adapter = this.stringAdapter;
        if (code_adapter == null) {
          this.stringAdapter = code_adapter = this.gson.getAdapter(String.class);
        }
        code_adapter.write(jsonWriter, object.code());
      }
      jsonWriter.name("name");
      if (object.name() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> name_adapter = this.stringAdapter;
        if (name_adapter == null) {
          this.stringAdapter = name_adapter = this.gson.getAdapter(String.class);
        }
        name_adapter.write(jsonWriter, object.name());
      }
      jsonWriter.name("type");
      if (object.type() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> type_adapter = this.stringAdapter;
        if (type_adapter == null) {
          this.stringAdapter = type_adapter = this.gson.getAdapter(String.class);
        }
        type_adapter.write(jsonWriter, object.type());
      }
      jsonWriter.name("category");
      if (object.category() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> category_adapter = this.stringAdapter;
        if (category_adapter == null) {
          this.stringAdapter = category_adapter = this.gson.getAdapter(String.class);
        }
        category_adapter.write(jsonWriter, object.category());
      }
      jsonWriter.name("zone_id");
      if (object.zoneId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> zoneId_adapter = this.integerAdapter;
        if (zoneId_adapter == null) {
          this.integerAdapter = zoneId_adapter = this.gson.getAdapter(Integer.class);
        }
        zoneId_adapter.write(jsonWriter, object.zoneId());
      }
      jsonWriter.name("location_id");
      if (object.locationId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> locationId_adapter = this.integerAdapter;
        if (locationId_adapter == null) {
          this.integerAdapter = locationId_adapter = this.gson.getAdapter(Integer.class);
        }
        locationId_adapter.write(jsonWriter, object.locationId());
      }
      jsonWriter.name("image_id");
      if (object.imageId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> imageId_adapter = this.integerAdapter;
        if (imageId_adapter == null) {
          this.integerAdapter = imageId_adapter = this.gson.getAdapter(Integer.class);
        }
        imageId_adapter.write(jsonWriter, object.imageId());
      }
      // Stored under "image_descr"; read maps that same key back to imageDescription.
      jsonWriter.name("image_descr");
      if (object.imageDescription() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> imageDescription_adapter = this.stringAdapter;
        if (imageDescription_adapter == null) {
          this.stringAdapter = imageDescription_adapter = this.gson.getAdapter(String.class);
        }
        imageDescription_adapter.write(jsonWriter, object.imageDescription());
      }
      jsonWriter.name("type_descr");
      if (object.typeDescription() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> typeDescription_adapter = this.stringAdapter;
        if (typeDescription_adapter == null) {
          this.stringAdapter = typeDescription_adapter = this.gson.getAdapter(String.class);
        }
        typeDescription_adapter.write(jsonWriter, object.typeDescription());
      }
      jsonWriter.name("photo");
      if (object.photo() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> photo_adapter = this.stringAdapter;
        if (photo_adapter == null) {
          this.stringAdapter = photo_adapter = this.gson.getAdapter(String.class);
        }
        photo_adapter.write(jsonWriter, object.photo());
      }
      // The description property goes out under "infotext", not "description"; a client sending
      // "description" would have it skipped on read.
      jsonWriter.name("infotext");
      if (object.description() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> description_adapter = this.stringAdapter;
        if (description_adapter == null) {
          this.stringAdapter = description_adapter = this.gson.getAdapter(String.class);
        }
        description_adapter.write(jsonWriter, object.description());
      }
      jsonWriter.name("bookable");
      if (object.bookable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> bookable_adapter = this.integerAdapter;
        if (bookable_adapter == null) {
          this.integerAdapter = bookable_adapter = this.gson.getAdapter(Integer.class);
        }
        bookable_adapter.write(jsonWriter, object.bookable());
      }
      jsonWriter.name("date");
      if (object.date() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> date_adapter = this.stringAdapter;
        if (date_adapter == null) {
          this.stringAdapter = date_adapter = this.gson.getAdapter(String.class);
        }
        date_adapter.write(jsonWriter, object.date());
      }
      jsonWriter.name("capacity");
      if (object.capacity() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> capacity_adapter = this.integerAdapter;
        if (capacity_adapter == null) {
          this.integerAdapter = capacity_adapter = this.gson.getAdapter(Integer.class);
        }
        capacity_adapter.write(jsonWriter, object.capacity());
      }
      jsonWriter.name("future_res_allowed");
      if (object.futureReservationAllowed() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> futureReservationAllowed_adapter = this.integerAdapter;
        if (futureReservationAllowed_adapter == null) {
          this.integerAdapter = futureReservationAllowed_adapter = this.gson.getAdapter(Integer.class);
        }
        futureReservationAllowed_adapter.write(jsonWriter, object.futureReservationAllowed());
      }
      // The occupied flag is written under the short key "occ".
      jsonWriter.name("occ");
      if (object.occupied() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> occupied_adapter = this.integerAdapter;
        if (occupied_adapter == null) {
          this.integerAdapter = occupied_adapter = this.gson.getAdapter(Integer.class);
        }
        occupied_adapter.write(jsonWriter, object.occupied());
      }
      jsonWriter.name("color_code");
      if (object.colorCode() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> colorCode_adapter = this.stringAdapter;
        if (colorCode_adapter == null) {
          this.stringAdapter = colorCode_adapter = this.gson.getAdapter(String.class);
        }
        colorCode_adapter.write(jsonWriter, object.colorCode());
      }
      // outlookEnabled is serialized under "outlook_deeplink" as an Integer, not a boolean.
      jsonWriter.name("outlook_deeplink");
      if (object.outlookEnabled() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> outlookEnabled_adapter = this.integerAdapter;
        if (outlookEnabled_adapter == null) {
          this.integerAdapter = outlookEnabled_adapter = this.gson.getAdapter(Integer.class);
        }
        outlookEnabled_adapter.write(jsonWriter, object.outlookEnabled());
      }
      jsonWriter.name("manually_bookable");
      if (object.manuallyBookable() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> manuallyBookable_adapter = this.integerAdapter;
        if (manuallyBookable_adapter == null) {
          this.integerAdapter = manuallyBookable_adapter = this.gson.getAdapter(Integer.class);
        }
        manuallyBookable_adapter.write(jsonWriter, object.manuallyBookable());
      }
      // Reservations are written as a JSON array by delegating the whole list to Gson's list
      // adapter. Each element is then written by whatever adapter Gson has for Reservation.
      jsonWriter.name("reservations");
      if (object.reservations() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Reservation>> reservations_adapter = this.listReservationAdapter;
        if (reservations_adapter == null) {
          // TypeToken.getParameterized builds the List<Reservation> type at run time; with plain
          // List.class the element type would be lost to erasure and elements would not be handled
          // as Reservation. The cast is unchecked but matches the token.
          this.listReservationAdapter = reservations_adapter = (TypeAdapter<List<Reservation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Reservation.class));
        }
        reservations_adapter.write(jsonWriter, object.reservations());
      }
      jsonWriter.name("zone");
      // The nested Zone object is serialized as a whole by Gson's adapter for Zone, which may
      // differ from the flat zone_id and zone_name members written alongside it.
      if (object.zone() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Zone> zone_adapter = this.zoneAdapter;
        if (zone_adapter == null) {
          this.zoneAdapter = zone_adapter = this.gson.getAdapter(Zone.class);
        }
        zone_adapter.write(jsonWriter, object.zone());
      }
      // "self" is a plain member name here, written with the WorkspaceSelf adapter.
      jsonWriter.name("self");
      if (object.self() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<WorkspaceSelf> self_adapter = this.workspaceSelfAdapter;
        if (self_adapter == null) {
          this.workspaceSelfAdapter = self_adapter = this.gson.getAdapter(WorkspaceSelf.class);
        }
        self_adapter.write(jsonWriter, object.self());
      }
      // The member name is "timeslots", all lower case, while the accessor is timeSlots.
      jsonWriter.name("timeslots");
      if (object.timeSlots() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<TimeSlot>> timeSlots_adapter = this.listTimeSlotAdapter;
        if (timeSlots_adapter == null) {
          this.listTimeSlotAdapter = timeSlots_adapter = (TypeAdapter<List<TimeSlot>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, TimeSlot.class));
        }
        timeSlots_adapter.write(jsonWriter, object.timeSlots());
      }
      jsonWriter.name("floor_id");
      if (object.floorId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> floorId_adapter = this.integerAdapter;
        if (floorId_adapter == null) {
          this.integerAdapter = floorId_adapter = this.gson.getAdapter(Integer.class);
        }
        floorId_adapter.write(jsonWriter, object.floorId());
      }
      jsonWriter.name("floor_name");
      if (object.floorName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> floorName_adapter = this.stringAdapter;
        if (floorName_adapter == null) {
          this.stringAdapter = floorName_adapter = this.gson.getAdapter(String.class);
        }
        floorName_adapter.write(jsonWriter, object.floorName());
      }
      jsonWriter.name("zone_name");
      if (object.zoneName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> zoneName_adapter = this.stringAdapter;
        if (zoneName_adapter == null) {
          this.stringAdapter = zoneName_adapter = this.gson.getAdapter(String.class);
        }
        zoneName_adapter.write(jsonWriter, object.zoneName());
      }
      jsonWriter.name("type_image_uri");
      if (object.typeImageUri() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> typeImageUri_adapter = this.stringAdapter;
        if (typeImageUri_adapter == null) {
          this.stringAdapter = typeImageUri_adapter = this.gson.getAdapter(String.class);
        }
        typeImageUri_adapter.write(jsonWriter, object.typeImageUri());
      }
      // Closes the object opened at the start of this method. Every branch above writes exactly
      // one value after its name, which keeps the writer's state valid for this call.
      jsonWriter.endObject();
    }

    /**
     * Builds a Workspace from one JSON object or JSON null. Members may arrive in any order;
     * unknown members and members whose value is null are consumed and left out of the builder.
     * For example, {"id":7,"occ":null,"extra":[1],"infotext":"x"} sets objectId to 7 and
     * description to "x"; occupied stays unset and "extra" is skipped.
     */
    @Override
    public Workspace read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and returned as a null Workspace, mirroring the null
      // case of write.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // beginObject fails on anything other than an object start, so an array or bare string here
      // makes read throw instead of returning a partial value.
      jsonReader.beginObject();
      // A fresh builder per call, so no state carries over between reads.
      Workspace.Builder builder = Workspace.builder();
      // Loops until the reader reaches the closing brace; each pass consumes exactly one name and
      // one value.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed here, before the switch, so a null never reaches a builder
        // setter; the property keeps whatever the builder holds by default. This also covers null
        // values under unknown names, which would otherwise reach skipValue.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Matching is exact and case sensitive; "ID" or "zoneId" fall to the default branch and
        // are ignored. If a name repeats, its setter is called again in document order.
        switch (_name) {
          // Long values go through Gson's Long adapter, so a number that does not fit in a long
          // makes the read throw rather than truncate.
          case "id": {
            TypeAdapter<Long> objectId_adapter = this.longAdapter;
            if (objectId_adapter == null) {
              this.longAdapter = objectId_adapter = this.gson.getAdapter(Long.class);
            }
            builder.objectId(objectId_adapter.read(jsonReader));
            break;
          }
          case "code": {
            TypeAdapter<String> code_adapter = this.stringAdapter;
            if (code_adapter == null) {
              this.stringAdapter = code_adapter = this.gson.getAdapter(String.class);
            }
            builder.code(code_adapter.read(jsonReader));
            break;
          }
          case "name": {
            TypeAdapter<String> name_adapter = this.stringAdapter;
            if (name_adapter == null) {
              this.stringAdapter = name_adapter = this.gson.getAdapter(String.class);
            }
            builder.name(name_adapter.read(jsonReader));
            break;
          }
          case "type": {
            TypeAdapter<String> type_adapter = this.stringAdapter;
            if (type_adapter == null) {
              this.stringAdapter = type_adapter = this.gson.getAdapter(String.class);
            }
            builder.type(type_adapter.read(jsonReader));
            break;
          }
          case "category": {
            TypeAdapter<String> category_adapter = this.stringAdapter;
            if (category_adapter == null) {
              this.stringAdapter = category_adapter = this.gson.getAdapter(String.class);
            }
            builder.category(category_adapter.read(jsonReader));
            break;
          }
          case "zone_id": {
            TypeAdapter<Integer> zoneId_adapter = this.integerAdapter;
            if (zoneId_adapter == null) {
              this.integerAdapter = zoneId_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.zoneId(zoneId_adapter.read(jsonReader));
            break;
          }
          case "location_id": {
            TypeAdapter<Integer> locationId_adapter = this.integerAdapter;
            if (locationId_adapter == null) {
              this.integerAdapter = locationId_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.locationId(locationId_adapter.read(jsonReader));
            break;
          }
          case "image_id": {
            TypeAdapter<Integer> imageId_adapter = this.integerAdapter;
            if (imageId_adapter == null) {
              this.integerAdapter = imageId_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.imageId(imageId_adapter.read(jsonReader));
            break;
          }
          case "image_descr": {
            TypeAdapter<String> imageDescription_adapter = this.stringAdapter;
            if (imageDescription_adapter == null) {
              this.stringAdapter = imageDescription_adapter = this.gson.getAdapter(String.class);
            }
            builder.imageDescription(imageDescription_adapter.read(jsonReader));
            break;
          }
          case "type_descr": {
            TypeAdapter<String> typeDescription_adapter = this.stringAdapter;
            if (typeDescription_adapter == null) {
              this.stringAdapter = typeDescription_adapter = this.gson.getAdapter(String.class);
            }
            builder.typeDescription(typeDescription_adapter.read(jsonReader));
            break;
          }
          case "photo": {
            TypeAdapter<String> photo_adapter = this.stringAdapter;
            if (photo_adapter == null) {
              this.stringAdapter = photo_adapter = this.gson.getAdapter(String.class);
            }
            builder.photo(photo_adapter.read(jsonReader));
            break;
          }
          // "infotext" feeds description; this must stay in step with the name used in write.
          case "infotext": {
            TypeAdapter<String> description_adapter = this.stringAdapter;
            if (description_adapter == null) {
              this.stringAdapter = description_adapter = this.gson.getAdapter(String.class);
            }
            builder.description(description_adapter.read(jsonReader));
            break;
          }
          case "bookable": {
            TypeAdapter<Integer> bookable_adapter = this.integerAdapter;
            if (bookable_adapter == null) {
              this.integerAdapter = bookable_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.bookable(bookable_adapter.read(jsonReader));
            break;
          }
          case "date": {
            TypeAdapter<String> date_adapter = this.stringAdapter;
            if (date_adapter == null) {
              this.stringAdapter = date_adapter = this.gson.getAdapter(String.class);
            }
            builder.date(date_adapter.read(jsonReader));
            break;
          }
          case "capacity": {
            TypeAdapter<Integer> capacity_adapter = this.integerAdapter;
            if (capacity_adapter == null) {
              this.integerAdapter = capacity_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.capacity(capacity_adapter.read(jsonReader));
            break;
          }
          case "future_res_allowed": {
            TypeAdapter<Integer> futureReservationAllowed_adapter = this.integerAdapter;
            if (futureReservationAllowed_adapter == null) {
              this.integerAdapter = futureReservationAllowed_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.futureReservationAllowed(futureReservationAllowed_adapter.read(jsonReader));
            break;
          }
          // "occ" feeds occupied, the same short key that write emits.
          case "occ": {
            TypeAdapter<Integer> occupied_adapter = this.integerAdapter;
            if (occupied_adapter == null) {
              this.integerAdapter = occupied_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.occupied(occupied_adapter.read(jsonReader));
            break;
          }
          case "color_code": {
            TypeAdapter<String> colorCode_adapter = this.stringAdapter;
            if (colorCode_adapter == null) {
              this.stringAdapter = colorCode_adapter = this.gson.getAdapter(String.class);
            }
            builder.colorCode(colorCode_adapter.read(jsonReader));
            break;
          }
          case "outlook_deeplink": {
            TypeAdapter<Integer> outlookEnabled_adapter = this.integerAdapter;
            if (outlookEnabled_adapter == null) {
              this.integerAdapter = outlookEnabled_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.outlookEnabled(outlookEnabled_adapter.read(jsonReader));
            break;
          }
          case "manually_bookable": {
            TypeAdapter<Integer> manuallyBookable_adapter = this.integerAdapter;
            if (manuallyBookable_adapter == null) {
              this.integerAdapter = manuallyBookable_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.manuallyBookable(manuallyBookable_adapter.read(jsonReader));
            break;
          }
          case "reservations": {
            TypeAdapter<List<Reservation>> reservations_adapter = this.listReservationAdapter;
            if (reservations_adapter == null) {
              // The cast is unchecked but matches the parameterized token, as in write; the same
              // cached field serves both directions.
              this.listReservationAdapter = reservations_adapter = (TypeAdapter<List<Reservation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Reservation.class));
            }
            builder.reservations(reservations_adapter.read(jsonReader));
            break;
          }
          // The whole nested value is handed to the Zone adapter, which reads until the end of
          // that value and leaves the reader at the next member.
          case "zone": {
            TypeAdapter<Zone> zone_adapter = this.zoneAdapter;
            if (zone_adapter == null) {
              this.zoneAdapter = zone_adapter = this.gson.getAdapter(Zone.class);
            }
            builder.zone(zone_adapter.read(jsonReader));
            break;
          }
          case "self": {
            TypeAdapter<WorkspaceSelf> self_adapter = this.workspaceSelfAdapter;
            if (self_adapter == null) {
              this.workspaceSelfAdapter = self_adapter = this.gson.getAdapter(WorkspaceSelf.class);
            }
            builder.self(self_adapter.read(jsonReader));
            break;
          }
          case "timeslots": {
            TypeAdapter<List<TimeSlot>> timeSlots_adapter = this.listTimeSlotAdapter;
            if (timeSlots_adapter == null) {
              this.listTimeSlotAdapter = timeSlots_adapter = (TypeAdapter<List<TimeSlot>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, TimeSlot.class));
            }
            builder.timeSlots(timeSlots_adapter.read(jsonReader));
            break;
          }
          case "floor_id": {
            TypeAdapter<Integer> floorId_adapter = this.integerAdapter;
            if (floorId_adapter == null) {
              this.integerAdapter = floorId_adapter = this.gson.getAdapter(Integer.class);
            }
            builder.floorId(floorId_adapter.read(jsonReader));
            break;
          }
          case "floor_name": {
            TypeAdapter<String> floorName_adapter = this.stringAdapter;
            if (floorName_adapter == null) {
              this.stringAdapter = floorName_adapter = this.gson.getAdapter(String.class);
            }
            builder.floorName(floorName_adapter.read(jsonReader));
            break;
          }
          case "zone_name": {
            TypeAdapter<String> zoneName_adapter = this.stringAdapter;
            if (zoneName_adapter == null) {
              this.stringAdapter = zoneName_adapter = this.gson.getAdapter(String.class);
            }
            builder.zoneName(zoneName_adapter.read(jsonReader));
            break;
          }
          case "type_image_uri": {
            TypeAdapter<String> typeImageUri_adapter = this.stringAdapter;
            if (typeImageUri_adapter == null) {
              this.stringAdapter = typeImageUri_adapter = this.gson.getAdapter(String.class);
            }
            builder.typeImageUri(typeImageUri_adapter.read(jsonReader));
            break;
          }
          // Unknown members are skipped whole, including nested objects or arrays, so new server
          // fields do not break parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace so an enclosing parser, such as a list adapter reading many
      // workspaces, continues from the right place.
      jsonReader.endObject();
      // Builds from only the properties that were set; any check on missing properties is left to
      // the builder.
      return builder.build();
    }
  }

}
