/*
 * Lists the slot sizes a day's timeline can be split into. Each constant gives the number of slots
 * per day, the slot length in minutes and the number of slots per hour.
 */
package com.galnolix.jaltero.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReservationTimeUnit {
   /**
    * The values agree: slots per day equal 24 times slots per hour, and slot length times slots
    * per hour equals 60. Example: MIN15 has 96 = 24 × 4 and 15 × 4 = 60.
    */
   HOUR(24, 60, 1),
   MIN30(48, 30, 2),
   MIN15(96, 15, 4),
   MIN5(288, 5, 12);

   private final int totalOfTimeIndices;
   private final int timeUnitLengthInMinutes;
   private final int timeIndicesPerHour;
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private ReservationTimeUnit(int totalOfTimeIndices, int timeUnitLengthInMinutes, int timeIndicesPerHour) {
      this.totalOfTimeIndices = totalOfTimeIndices;
      this.timeUnitLengthInMinutes = timeUnitLengthInMinutes;
      this.timeIndicesPerHour = timeIndicesPerHour;
   }

   public final int getTotalOfTimeIndices() {
      return this.totalOfTimeIndices;
   }

   public final int getTimeUnitLengthInMinutes() {
      return this.timeUnitLengthInMinutes;
   }

   public final int getTimeIndicesPerHour() {
      return this.timeIndicesPerHour;
   }

   public static EnumEntries<ReservationTimeUnit> getEntries() {
      return $ENTRIES;
   }
}
