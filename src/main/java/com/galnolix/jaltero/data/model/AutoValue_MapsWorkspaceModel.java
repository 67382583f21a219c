package com.galnolix.jaltero.data.model;

import com.galnolix.jaltero.ui.common.widget.ArcView;
import java.util.List;

/**
 * The final value class of MapsWorkspaceModel.
 */
final class AutoValue_MapsWorkspaceModel extends $AutoValue_MapsWorkspaceModel {
  AutoValue_MapsWorkspaceModel(Workspace workspace, int currentIndex, int periodIndex, String text, String userName, boolean hasLinkedIn, int circleStrokeColor, int circleFillColor, int circleStrokeSize, List<ArcView.Arc> arcs) {
    super(workspace, currentIndex, periodIndex, text, userName, hasLinkedIn, circleStrokeColor, circleFillColor, circleStrokeSize, arcs);
  }
}
