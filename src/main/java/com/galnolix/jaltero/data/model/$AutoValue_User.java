/*
 * A User value carries eighteen fields: identity and contact strings, several Integer ids and
 * flags, a notification token date, and lists of companies and reservations. The constructor
 * passes them unchanged to its superclass. The nested Gson TypeAdapter writes a User as one JSON
 * object and reads it back. write emits every key in a fixed order, with a JSON null for null
 * fields. read collects the values into locals in any order and then calls the AutoValue_User
 * constructor once. Several JSON keys differ from the accessor names (id, sub, language_id, photo,
 * linkedin, designated_workplace_id, admin_for_company_id). The String, Integer and list adapters
 * are fetched from the shared Gson instance on first use and cached in volatile fields.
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

abstract class $AutoValue_User extends $$AutoValue_User {

  /**
   * The order of the parameters is the order the superclass expects and the order read passes them
   * in. Adding or moving a field means changing all three places together.
   */
  $AutoValue_User(
      final Integer objectId,
      final String userSub,
      final String fullName,
      final String langId,
      final String email,
      final String phone,
      final String photoUrl,
      final Integer visible,
      final String jobTitle,
      final String linkedIn,
      final Integer ero,
      final String department,
      final Integer departmentId,
      final Integer designatedWorkspaceId,
      final Integer adminCompanyId,
      final String notificationTokenDate,
      final List<Company> companies,
      final List<Reservation> reservations) {
    super(
        objectId,
        userSub,
        fullName,
        langId,
        email,
        phone,
        photoUrl,
        visible,
        jobTitle,
        linkedIn,
        ero,
        department,
        departmentId,
        designatedWorkspaceId,
        adminCompanyId,
        notificationTokenDate,
        companies,
        reservations);
  }

  /**
   * Each field is handled by name, so a new User field needs a matching write block, a read case,
   * a local and a constructor argument.
   */
  static final class GsonTypeAdapter extends TypeAdapter<User> {

    /**
     * These cache the adapters obtained from Gson. They stay null until a non-null value of that
     * type is first written or read, and volatile makes a stored adapter visible to other threads.
     */
    private volatile TypeAdapter<Integer> integerAdapter;
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<List<Company>> listCompanyAdapter;
    private volatile TypeAdapter<List<Reservation>> listReservationAdapter;
    /**
     * Used only to look up the four adapter types above.
     */
    private final Gson gson;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, User object) throws IOException {
      // A null User becomes a bare JSON null, which read turns back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Keys are written in this fixed order. read does not depend on that order, but other JSON
      // consumers see the order as it is here.
      jsonWriter.name("id");
      // In write, one local for the Integer adapter serves every Integer field. Each use reloads
      // it from the volatile field before writing, so it is never used uninitialized.
      TypeAdapter<Integer> integerAdapter;
      if (object.objectId() == null) {
        jsonWriter.nullValue();
      } else {
        integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.objectId());
      }
      // userSub goes under the key sub, and read maps sub back to userSub.
      jsonWriter.name("sub");
      if (object.userSub() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.userSub());
      }
      jsonWriter.name("full_name");
      if (object.fullName() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.fullName());
      }
      // langId goes under language_id, and photoUrl below goes under photo.
      jsonWriter.name("language_id");
      if (object.langId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.langId());
      }
      jsonWriter.name("email");
      if (object.email() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.email());
      }
      jsonWriter.name("phone");
      if (object.phone() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.phone());
      }
      jsonWriter.name("photo");
      if (object.photoUrl() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.photoUrl());
      }
      // visible and ero are Integers and are written as JSON numbers, not as booleans.
      jsonWriter.name("visible");
      if (object.visible() == null) {
        jsonWriter.nullValue();
      } else {
        integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.visible());
      }
      jsonWriter.name("job_title");
      if (object.jobTitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.jobTitle());
      }
      // The key is linkedin in all lowercase, while the accessor is linkedIn.
      jsonWriter.name("linkedin");
      if (object.linkedIn() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.linkedIn());
      }
      jsonWriter.name("ero");
      if (object.ero() == null) {
        jsonWriter.nullValue();
      } else {
        integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.ero());
      }
      jsonWriter.name("department");
      if (object.department() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.department());
      }
      jsonWriter.name("department_id");
      if (object.departmentId() == null) {
        jsonWriter.nullValue();
      } else {
        integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.departmentId());
      }
      // The key says workplace while the accessor says Workspace, and read uses the same key, so
      // both directions match.
      jsonWriter.name("designated_workplace_id");
      if (object.designatedWorkspaceId() == null) {
        jsonWriter.nullValue();
      } else {
        integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.designatedWorkspaceId());
      }
      // adminCompanyId goes under admin_for_company_id.
      jsonWriter.name("admin_for_company_id");
      if (object.adminCompanyId() == null) {
        jsonWriter.nullValue();
      } else {
        integerAdapter = this.integerAdapter;
        if (integerAdapter == null) {
          this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
        }
        integerAdapter.write(jsonWriter, object.adminCompanyId());
      }
      jsonWriter.name("notification_token_date");
      if (object.notificationTokenDate() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.notificationTokenDate());
      }
      // A List<Company> cannot be named by a plain Class, so TypeToken.getParameterized builds the
      // List-of-Company type. Gson returns its adapter as TypeAdapter<?>, which is cast here; that
      // cast is why the method suppresses unchecked warnings. Each company is written by whatever
      // adapter Gson has for Company.
      jsonWriter.name("companies");
      if (object.companies() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Company>> listCompanyAdapter = this.listCompanyAdapter;
        if (listCompanyAdapter == null) {
          this.listCompanyAdapter = listCompanyAdapter = (TypeAdapter<List<Company>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Company.class));
        }
        listCompanyAdapter.write(jsonWriter, object.companies());
      }
      // Reservations are handled the same way as companies, with their own cached adapter for
      // List<Reservation>.
      jsonWriter.name("reservations");
      if (object.reservations() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<Reservation>> listReservationAdapter = this.listReservationAdapter;
        if (listReservationAdapter == null) {
          this.listReservationAdapter = listReservationAdapter = (TypeAdapter<List<Reservation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Reservation.class));
        }
        listReservationAdapter.write(jsonWriter, object.reservations());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public User read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object is consumed and gives a null User.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every field starts as null. A key that is missing, or whose value is JSON null, leaves its
      // field null, so the two cases cannot be told apart in the result.
      Integer objectId = null;
      String userSub = null;
      String fullName = null;
      String langId = null;
      String email = null;
      String phone = null;
      String photoUrl = null;
      Integer visible = null;
      String jobTitle = null;
      String linkedIn = null;
      Integer ero = null;
      String department = null;
      Integer departmentId = null;
      Integer designatedWorkspaceId = null;
      Integer adminCompanyId = null;
      String notificationTokenDate = null;
      List<Company> companies = null;
      List<Reservation> reservations = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed here and the switch is skipped, so no adapter is fetched just
        // to read a null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Each case overwrites its local, so if a key appears twice, the later value is used.
        switch (_name) {
          case "id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            // The Integer adapter's read handles the numeric token. A value it cannot read as an
            // Integer makes read throw instead of skipping the key.
            objectId = integerAdapter.read(jsonReader);
            break;
          }
          case "sub": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            userSub = stringAdapter.read(jsonReader);
            break;
          }
          case "full_name": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            fullName = stringAdapter.read(jsonReader);
            break;
          }
          case "language_id": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            langId = stringAdapter.read(jsonReader);
            break;
          }
          case "email": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            email = stringAdapter.read(jsonReader);
            break;
          }
          case "phone": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            phone = stringAdapter.read(jsonReader);
            break;
          }
          case "photo": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            photoUrl = stringAdapter.read(jsonReader);
            break;
          }
          case "visible": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            visible = integerAdapter.read(jsonReader);
            break;
          }
          case "job_title": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            jobTitle = stringAdapter.read(jsonReader);
            break;
          }
          case "linkedin": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            linkedIn = stringAdapter.read(jsonReader);
            break;
          }
          case "ero": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            ero = integerAdapter.read(jsonReader);
            break;
          }
          case "department": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            department = stringAdapter.read(jsonReader);
            break;
          }
          case "department_id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            departmentId = integerAdapter.read(jsonReader);
            break;
          }
          case "designated_workplace_id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            designatedWorkspaceId = integerAdapter.read(jsonReader);
            break;
          }
          case "admin_for_company_id": {
            TypeAdapter<Integer> integerAdapter = this.integerAdapter;
            if (integerAdapter == null) {
              this.integerAdapter = integerAdapter = this.gson.getAdapter(Integer.class);
            }
            adminCompanyId = integerAdapter.read(jsonReader);
            break;
          }
          case "notification_token_date": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = this.gson.getAdapter(String.class);
            }
            notificationTokenDate = stringAdapter.read(jsonReader);
            break;
          }
          case "companies": {
            TypeAdapter<List<Company>> listCompanyAdapter = this.listCompanyAdapter;
            if (listCompanyAdapter == null) {
              // The lazy lookup here and in the reservations case mirrors write, so reading alone
              // also fills the shared cache.
              this.listCompanyAdapter = listCompanyAdapter = (TypeAdapter<List<Company>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Company.class));
            }
            companies = listCompanyAdapter.read(jsonReader);
            break;
          }
          case "reservations": {
            TypeAdapter<List<Reservation>> listReservationAdapter = this.listReservationAdapter;
            if (listReservationAdapter == null) {
              this.listReservationAdapter = listReservationAdapter = (TypeAdapter<List<Reservation>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, Reservation.class));
            }
            reservations = listReservationAdapter.read(jsonReader);
            break;
          }
          // Unrecognized keys and their whole values are skipped, so extra fields in the JSON are
          // ignored.
          default: {
            jsonReader.skipValue();
            break;
          }
        }
      }
      // The closing brace must be consumed before returning, so that the reader is positioned
      // correctly for any enclosing array or object.
      jsonReader.endObject();
      // The locals are passed in the constructor's parameter order. Because several parameters
      // share a type, swapping two of them would still compile but would silently misplace values.
      return new AutoValue_User(
          objectId,
          userSub,
          fullName,
          langId,
          email,
          phone,
          photoUrl,
          visible,
          jobTitle,
          linkedIn,
          ero,
          department,
          departmentId,
          designatedWorkspaceId,
          adminCompanyId,
          notificationTokenDate,
          companies,
          reservations);
    }

    @Override
    public String toString() {
      // Names the handled type only, for logs and debugging.
      return "TypeAdapter(" + "User" + ")";
    }
  }
}
