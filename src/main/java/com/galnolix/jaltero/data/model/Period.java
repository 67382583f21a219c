/*
 * Holds a span of timeline indices, which may be tied to a reservation and flagged as past.
 */
package com.galnolix.jaltero.data.model;

public final class Period {
   private int startIndex;
   private int endIndex;
   private Reservation reservation;
   /**
    * Only the four-argument constructor sets this; the other two leave it false.
    */
   private boolean isPast;

   /**
    * Nothing checks that start is at most end; MapsWorkspaceModel creates zero-length periods with
    * equal indices after closing time.
    */
   public Period(int startIndex, int endIndex) {
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }

   public Period(Reservation reservation, int startIndex, int endIndex) {
      this.reservation = reservation;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
   }

   public Period(int startIndex, int endIndex, Reservation reservation, boolean isPast) {
      this.reservation = reservation;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.isPast = isPast;
   }

   /**
    * False for the free gaps built with the two-argument constructor.
    */
   public final boolean hasReservation() {
      return this.reservation != null;
   }

   public final boolean isPast() {
      return this.isPast;
   }

   public final Reservation getReservation() {
      return this.reservation;
   }

   public final int getStartIndex() {
      return this.startIndex;
   }

   public final int getEndIndex() {
      return this.endIndex;
   }
}
