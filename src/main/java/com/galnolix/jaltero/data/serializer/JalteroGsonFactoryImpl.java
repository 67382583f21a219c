/*
 * Maps each requested type to the adapter that the matching model class builds through its own
 * static typeAdapter(gson) method. The classes covered are network responses, data models and the
 * two search types. create takes the raw class of the requested type and tests it against each
 * listed class in a fixed if-else chain. The first class the raw class is assignable to decides
 * which adapter is used. Unlisted types get null, which Gson treats as "not handled here", so it
 * moves on to its other registered factories. JalteroGsonFactory.factory() creates instances of
 * this class.
 */
package com.galnolix.jaltero.data.serializer;

import app.search2.AdvancedSearch;
import app.search2.WorkspaceFilter;
import com.galnolix.jaltero.data.model.Department;
import com.galnolix.jaltero.data.model.Image;
import com.galnolix.jaltero.data.model.Location;
import com.galnolix.jaltero.data.model.MapsWorkspaceModel;
import com.galnolix.jaltero.data.model.OldError;
import com.galnolix.jaltero.data.model.Reservation;
import com.galnolix.jaltero.data.model.ReservationSelf;
import com.galnolix.jaltero.data.model.ReservationUser;
import com.galnolix.jaltero.data.model.Settings;
import com.galnolix.jaltero.data.model.Term;
import com.galnolix.jaltero.data.model.TimeSlot;
import com.galnolix.jaltero.data.model.User;
import com.galnolix.jaltero.data.model.Workspace;
import com.galnolix.jaltero.data.model.WorkspaceSelf;
import com.galnolix.jaltero.data.model.WorkspaceType;
import com.galnolix.jaltero.data.model.Zone;
import com.galnolix.jaltero.data.model.network.AccessTokenResponse;
import com.galnolix.jaltero.data.model.network.BaseResponse;
import com.galnolix.jaltero.data.model.network.ColleaguesToAddResponse;
import com.galnolix.jaltero.data.model.network.DepartmentsResponse;
import com.galnolix.jaltero.data.model.network.ImageResponse;
import com.galnolix.jaltero.data.model.network.LocationResponse;
import com.galnolix.jaltero.data.model.network.LocationsResponse;
import com.galnolix.jaltero.data.model.network.RequestLoginResponse;
import com.galnolix.jaltero.data.model.network.ReservationsResponse;
import com.galnolix.jaltero.data.model.network.ScanResponse;
import com.galnolix.jaltero.data.model.network.UploadResponse;
import com.galnolix.jaltero.data.model.network.UserResponse;
import com.galnolix.jaltero.data.model.network.WorkspaceResponse;
import com.galnolix.jaltero.data.model.network.WorkspaceTypesResponse;
import com.galnolix.jaltero.data.model.network.WorkspacesResponse;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Package-private and final, so code outside this package reaches it only through
 * JalteroGsonFactory.factory(), which is declared in the abstract parent.
 */
final class JalteroGsonFactoryImpl extends JalteroGsonFactory {

	/**
	 * Gson calls this when it first needs an adapter for a type and caches the result. The
	 * unchecked cast is needed because each model returns an adapter typed to its own class rather
	 * than to the generic T.
	 */
	@SuppressWarnings("unchecked") @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		// The raw type drops generic arguments, so a parameterised type whose raw class is listed
		// matches exactly like the plain class.
		Class<? super T> rawType = type.getRawType();
		// isAssignableFrom is true when rawType is this class or a subtype of it, so subclasses of
		// a listed model get that model's adapter. The chain stops at the first hit, so if one
		// listed type ever extended another, the one tested earlier would win, and new entries
		// must be placed with that in mind. For example, a request for Zone reaches the last
		// branch only after failing every test above it.
		if (AccessTokenResponse.class.isAssignableFrom(rawType)) {
			// The same Gson instance that asked for the adapter is handed on to the model's
			// factory method.
			return (TypeAdapter<T>) AccessTokenResponse.typeAdapter(gson);
		} else if (AdvancedSearch.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) AdvancedSearch.typeAdapter(gson);
		} else if (BaseResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) BaseResponse.typeAdapter(gson);
		} else if (ColleaguesToAddResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) ColleaguesToAddResponse.typeAdapter(gson);
		} else if (Department.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Department.typeAdapter(gson);
		} else if (DepartmentsResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) DepartmentsResponse.typeAdapter(gson);
		} else if (Image.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Image.typeAdapter(gson);
		} else if (ImageResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) ImageResponse.typeAdapter(gson);
		} else if (Location.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Location.typeAdapter(gson);
		} else if (LocationResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) LocationResponse.typeAdapter(gson);
		} else if (LocationsResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) LocationsResponse.typeAdapter(gson);
		} else if (MapsWorkspaceModel.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) MapsWorkspaceModel.typeAdapter(gson);
		} else if (OldError.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) OldError.typeAdapter(gson);
		} else if (OldError.Internal.class.isAssignableFrom(rawType)) {
			// OldError.Internal is a nested class and gets its own test, because nesting alone
			// creates no subtype relation and the OldError test above does not cover it.
			return (TypeAdapter<T>) OldError.Internal.typeAdapter(gson);
		} else if (WorkspaceFilter.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WorkspaceFilter.typeAdapter(gson);
		} else if (RequestLoginResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) RequestLoginResponse.typeAdapter(gson);
		} else if (Reservation.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Reservation.typeAdapter(gson);
		} else if (ReservationSelf.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) ReservationSelf.typeAdapter(gson);
		} else if (ReservationUser.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) ReservationUser.typeAdapter(gson);
		} else if (ReservationsResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) ReservationsResponse.typeAdapter(gson);
		} else if (ScanResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) ScanResponse.typeAdapter(gson);
		} else if (Settings.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Settings.typeAdapter(gson);
		} else if (Term.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Term.typeAdapter(gson);
		} else if (TimeSlot.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) TimeSlot.typeAdapter(gson);
		} else if (UploadResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) UploadResponse.typeAdapter(gson);
		} else if (User.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) User.typeAdapter(gson);
		} else if (UserResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) UserResponse.typeAdapter(gson);
		} else if (Workspace.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Workspace.typeAdapter(gson);
		} else if (WorkspaceResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WorkspaceResponse.typeAdapter(gson);
		} else if (WorkspaceSelf.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WorkspaceSelf.typeAdapter(gson);
		} else if (WorkspaceType.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WorkspaceType.typeAdapter(gson);
		} else if (WorkspaceTypesResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WorkspaceTypesResponse.typeAdapter(gson);
		} else if (WorkspacesResponse.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) WorkspacesResponse.typeAdapter(gson);
		} else if (Zone.class.isAssignableFrom(rawType)) {
			return (TypeAdapter<T>) Zone.typeAdapter(gson);
		} else {
			// Returning null tells Gson to try its other factories, so built-in types and anything
			// unlisted are still handled elsewhere.
			return null;
		}
	}
}
