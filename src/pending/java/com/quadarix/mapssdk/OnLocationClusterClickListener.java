package com.quadarix.mapssdk;

import java.util.List;

/**
 * Interface definition for a callback to be invoked when a Cluster has been clicked.
 */
public interface OnLocationClusterClickListener {

  /**
   * Called when a Cluster has been clicked.
   *
   * @param cluster representing information about the cluster.
   * @param locationList the locations in the cluster.
   *
   * @return Return true to consume the clicked event or false otherwise.
   */
  boolean onLocationClusterClick(clustering.LocationCluster cluster, List<MPLocation> locationList);
}
