/*
 * Requests a distance matrix for lists of points, using the venue as graphId, and adds avoid,
 * exclude and user-role filters. It fetches the URL through AuthService and checks the response in
 * onMatrixResponse, which always calls the listener exactly once with a result and/or an error.
 * User roles are read once in the constructor.
 */
package com.quadarix.core;

import com.quadarix.core.errors.MIError;

import java.util.HashMap;
import java.util.List;

final class DistanceMatrixService2 implements MPDistanceMatrixServiceInterface {

    private final List<MPUserRole> userRoles;
    private final String venue;

    /**
     * The venue also fills the graphId slot of the URL template.
     */
    DistanceMatrixService2(String venue) {
        this.venue = venue;
        this.userRoles = QuadaRix.getAppliedUserRoles();
    }

    @Override
    public void getMatrix(List<MPPoint> origins,
                          List<MPPoint> destinations,
                          List<String> avoids,
                          List<String> excludes,
                          boolean flipped,
                          OnDistanceMatrixResultListener listener) {

        MPUriTemplate template = new MPUriTemplate("https://api.wayfinding.example/{solutionId}/api/distancematrix/?graphId={graphId}&origins={origins}&destinations={destinations}");

        HashMap<String, String> map = new HashMap<String, String>(10);
        map.put("venue", venue);
        map.put("graphId", venue);

        // When flipped is true the lists are sent as given; when it is false the destinations go
        // out as origins and the origins as destinations.
        if (flipped) {
            map.put("origins", buildPoints(origins, false));
            map.put("destinations", buildPoints(destinations, false));
        }
        else {
            map.put("origins", buildPoints(destinations, false));
            map.put("destinations", buildPoints(origins, false));
        }

        map.put("solutionId", QuadaRix.getAPIKey());
        StringBuilder matrixUrl = new StringBuilder(template.generate(map));

        // avoids and excludes must not be null; an empty list adds no parameter.
        if (!avoids.isEmpty()) {
            matrixUrl.append("&avoid=");
            matrixUrl.append(String.join(",", avoids));
        }

        if (!excludes.isEmpty()) {
            matrixUrl.append("&exclude=");
            matrixUrl.append(String.join(",", excludes));
        }

        if (userRoles != null && !userRoles.isEmpty()) {
            StringBuilder ids = new StringBuilder();
            ids.append(userRoles.get(0).getKey());

            for (int i = 1, size = userRoles.size(); i < size; ++i) {
                MPUserRole role = userRoles.get(i);
                ids.append(',');
                ids.append(role.getKey());
            }
            matrixUrl.append("&appUserRoleIds=");
            matrixUrl.append(ids);
        }

        // Adds the fixed "&v=6" to the builder and returns the complete URL.
        String urlString = StringConcat.concat(matrixUrl, "&v=", "6");

        HttpRequest request = new HttpRequest.RequestBuilder(urlString).build();

        AuthService.fetch(request, (EventCallback) (req, result, status, statusMessage) -> {
                onMatrixResponse(listener, req, result, status, statusMessage);
        });
    }



    /**
     * points must not be empty, because get(0) throws on an empty list. The points are joined with
     * '|'; latLng chooses formatted lat/lng pairs instead of each point's URL string.
     */
    private String buildPoints(List<MPPoint> points, boolean latLng) {
        StringBuilder appendTo = new StringBuilder();

        if (latLng) {
            MPPoint point = points.get(0);
            appendTo.append(DimensionUtils.formatLatLng(point.getLat(), point.getLng()));

            for (int i = 1, size = points.size(); i < size; ++i) {
                MPPoint s = points.get(i);
                appendTo.append('|');
                appendTo.append(DimensionUtils.formatLatLng(s.getLat(), s.getLng()));
            }
        }
        else {
            appendTo.append(points.get(0).getUrlString());

            for (int i = 1, size = points.size(); i < size; ++i) {
                MPPoint p = points.get(i);
                appendTo.append('|');
                appendTo.append(p.getUrlString());
            }
        }

        return appendTo.toString();
    }

    /**
     * listener is called without a null check, so it must not be null.
     */
    private void onMatrixResponse(OnDistanceMatrixResultListener listener,
                                  HttpRequest request,
                                  String result,
                                  int status,
                                  String statusMessage) {

        MPDistanceMatrixResponse matrixResult = null;
        // The error starts as 3002, so every break before the final count reports 3002.
        MIError error = new MIError(3002);

        do {
            // Any status of 300 or above counts as a failure; lower codes go on to parsing.
            if (status >= 300) {
                break;
            }

            if (result == null || result.isEmpty()) {
                break;
            }

            matrixResult = MPJsonParser.parse(result, MPDistanceMatrixResponse.class);

            if (matrixResult == null) {
                break;
            }

            String currentStatus = matrixResult.getStatus();
            // With a status other than OK, the parsed matrixResult still reaches the listener, but
            // together with error 3002.
            if (!currentStatus.equalsIgnoreCase("OK")) {
                break;
            }

            List<MPDistanceMatrixResponse.Row> rows = matrixResult.getRows();
            if (rows == null || rows.size() <= 0) {
                break;
            }

            // Rows with null elements are skipped. Example: two rows of three elements with one OK
            // gives 6 elements and 1 OK, so the error is null; with no OK element the error is
            // 3006.
            int numElements = 0;
            int statusOKNum = 0;
            for (MPDistanceMatrixResponse.Row row:rows) {
                List <MPDistanceMatrixResponse.DistanceMatrixElement> elements = row.getElements();

                if (elements == null) {
                    continue;
                }

                for (MPDistanceMatrixResponse.DistanceMatrixElement element:elements) {
                    numElements++;
                    if (element.getStatus().equalsIgnoreCase("OK")) {
                        statusOKNum++;
                    }
                }
            }
            error = numElements > 0 && statusOKNum > 0 ? null : new MIError(3006);
        } while (false);

        // A 403 overrides everything and reports MIError(100, 403) with a null result.
        if (status == 403) {
            listener.onDistanceMatrixResult(null, new MIError(100, status));
        }
        else {
            listener.onDistanceMatrixResult(matrixResult, error);
        }
    }
}
