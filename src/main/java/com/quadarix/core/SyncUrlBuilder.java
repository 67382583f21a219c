package com.quadarix.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

class SyncUrlBuilder {

    /**
     * Returns the URL of the dataset endpoint
     *
     * @param solutionId The ID of the solution
     * @return The URL of the dataset endpoint
     */
    static String getDatasetUrl(final String solutionId, Collection<String> venueIds, final String locale) {
        StringBuilder urlBuilder = new StringBuilder("https://api.quadarix.com/sync/dataset");

        HashMap<String, String> keyValues = new HashMap<>(2);

        urlBuilder.append("?solutionId={solutionId}");

        // Always get solutionId
        keyValues.put("solutionId", solutionId);

        // Only append locale if locale is set
        if (locale != null) {
            urlBuilder.append("&lr={lang}");
            keyValues.put("lang", locale);
        }
        if (venueIds != null) {
            if (venueIds.isEmpty()) {
                urlBuilder.append("&venueIds=");
            } else {
                // Always get venues
                for (String venueId : venueIds) {
                    urlBuilder.append("&venueIds=");
                    urlBuilder.append(venueId);
                }
            }
        }

        urlBuilder.append("&v=6");

        String url = urlBuilder.toString();
        MPUriTemplate template = new MPUriTemplate(url);
        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the derived geometry endpoint
     *
     * @param solutionId The ID of the solution
     * @return The URL of the derived geomtry endpoint
     */
    static String getDerivedGeometryUrl(final String geometryTypes, final String solutionId, final String venueId) {
        StringBuilder urlBuilder = new StringBuilder("https://api.quadarix.com/sync/derivedgeometry")
                .append("?solutionId={solutionId}")
                .append("&geometryTypes={geometryType}")
        ;

        if (venueId != null) {
            urlBuilder.append("&venueId={venueId}");
        }

        urlBuilder.append("&v=6");
        HashMap<String, String> keyValues = new HashMap<>(1);
        MPUriTemplate template = new MPUriTemplate(urlBuilder.toString());
        if (venueId != null)
            keyValues.put("venueId", venueId);
        keyValues.put("solutionId", solutionId);
        keyValues.put("geometryType", geometryTypes);
        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the app user roles endpoint
     *
     * @param solutionId The ID of the solution
     * @return The URL of the app user roles endpoint
     */
    static String getAppUserRolesUrl(final String solutionId, final String locale) {

        HashMap<String, String> keyValues = new HashMap<>(2);

        String urlToSync = "https://api.quadarix.com/sync/appuserroles" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&v=6"
                ;

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the venues endpoint
     *
     * @param solutionId The ID of the solution
     * @return The URL of the venue endpoint
     */
    static String getVenuesUrl(final String solutionId, final String locale) {

        HashMap<String, String> keyValues = new HashMap<>(2);

        String urlToSync = "https://api.quadarix.com/sync/venues" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&v=6"
                ;

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the graph endpoint
     *
     * @param solutionId The ID of the solution
     * @param locale The locale parameter to use
     * @param venueId The ID of the venue to get graph for
     * @return The URL of the graph endpoint
     */
    static String getGraphUrl(final String solutionId, final String locale, final String venueId) {
        String urlToSync = venueId != null ? "https://api.quadarix.com/sync/graph" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&venueId={venueId}" +
                "&v=6"
                :
                "https://api.quadarix.com/sync/graph" +
                        "?solutionId={solutionId}" +
                        "&lr={lang}" +
                        "&v=6";

        HashMap<String, String> keyValues = new HashMap<>(2);

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        if (venueId != null)
            keyValues.put("venueId", venueId);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the route layer endpoint
     *
     * @param solutionId The ID of the solution
     * @param locale The locale parameter to use
     * @param venueId The ID of the venue to get the route layer for
     * @return The URL of the route layer endpoint
     */
    static String getRouteLayerUrl(final String solutionId, final String locale, final String venueId) {
        String urlToSync = venueId != null ? "https://api.quadarix.com/sync/routelayer" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&venueId={venueId}" +
                "&v=6"
                :
                "https://api.quadarix.com/sync/routelayer" +
                        "?solutionId={solutionId}" +
                        "&lr={lang}" +
                        "&v=6";

        HashMap<String, String> keyValues = new HashMap<>(2);

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        if (venueId != null)
            keyValues.put("venueId", venueId);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the categories endpoint
     *
     * @param solutionId The ID of the solution
     * @return The URL of the category endpoint
     */
    static String getCategoriesUrl(final String solutionId, final String locale) {

        HashMap<String, String> keyValues = new HashMap<>(1);

        String urlToSync = "https://api.quadarix.com/sync/categories" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&v=6"
                ;

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the buildings endpoint
     *
     * @param solutionId The ID of the solution
     * @param venueId The ID of the venue, or null for all venues
     * @return The URL of the buildings endpoint
     */
    static String getBuildingsUrl(final String solutionId, final String locale, final String venueId) {
        String urlToSync = venueId != null ? "https://api.quadarix.com/sync/buildings" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&venueId={venueId}" +
                "&v=6" :
                "https://api.quadarix.com/sync/buildings" +
                        "?solutionId={solutionId}" +
                        "&lr={lang}" +
                        "&v=6"
                        ;

        HashMap<String, String> keyValues = new HashMap<>(2);

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        if (venueId != null)
            keyValues.put("venueId", venueId);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the locations endpoint
     *
     * @param solutionId The ID of the solution
     * @param roles The user roles to filter by, or null
     * @param venueId The ID of the venue, or null for all venues
     * @return The URL for the locations endpoint
     */
    static String getLocationsUrl(final String solutionId, final String locale, final List<MPUserRole> roles, final String venueId) {
        String urlToSync = roles != null && !roles.isEmpty() && venueId != null ? "https://api.quadarix.com/sync/locations" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&appUserRoleIds={appUserRoleIds}" +
                "&venueId={venueId}" +
                "&v=6"
                :
                roles != null && !roles.isEmpty() ?
                        "https://api.quadarix.com/sync/locations" +
                                "?solutionId={solutionId}" +
                                "&lr={lang}" +
                                "&appUserRoleIds={appUserRoleIds}" +
                                "&v=6"
                        :
                        venueId != null ?
                                "https://api.quadarix.com/sync/locations" +
                                        "?solutionId={solutionId}" +
                                        "&lr={lang}" +
                                        "&venueId={venueId}" +
                                        "&v=6"
                                :
                                "https://api.quadarix.com/sync/locations" +
                                        "?solutionId={solutionId}" +
                                        "&lr={lang}" +
                                        "&v=6";

        HashMap<String, String> keyValues = new HashMap<>(2);

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        // Role keys are joined with commas, for example "a,b". An empty list yields "", which the
        // chosen template does not use.
        if (roles != null) {
            final StringBuilder roleIdBuilder = new StringBuilder();

            for (MPUserRole role : roles) {
                if (roleIdBuilder.length() == 0) {
                    roleIdBuilder.append(role.getKey());
                } else {
                    roleIdBuilder.append(",");
                    roleIdBuilder.append(role.getKey());
                }

            }
            keyValues.put("appUserRoleIds", roleIdBuilder.toString());
        }

        if (venueId != null)
            keyValues.put("venueId", venueId);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    /**
     * Returns the URL of the app config endpoint
     *
     * @param solutionId The ID of the solution
     * @return The URL for the app config endpoint
     */
    static String getAppConfigUrl(final String solutionId, final String locale) {
        HashMap<String, String> keyValues = new HashMap<>(2);


        String urlToSync = "https://api.quadarix.com/sync/appconfig" +
                "?solutionId={solutionId}" +
                "&lr={lang}" +
                "&v=6"
                ;

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);
        keyValues.put("lang", locale);

        return template.generate(keyValues);
    }

    static String getSolutionsUrl(final String solutionId) {
        String urlToSync = "https://api.quadarix.com/sync/solutions" +
                "?solutionId={solutionId}" +
                "&v=6";

        HashMap<String, String> keyValues = new HashMap<>(1);

        MPUriTemplate template = new MPUriTemplate(urlToSync);

        // Always get solutionId
        keyValues.put("solutionId", solutionId);

        return template.generate(keyValues);
    }
}
