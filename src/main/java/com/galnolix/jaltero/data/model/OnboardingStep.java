/*
 * Names four onboarding steps and exposes them through an entries list that is built once.
 */
package com.galnolix.jaltero.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingStep {
   TUTORIAL,
   SEND_EMAIL,
   CODE,
   SIGN_IN;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<OnboardingStep> getEntries() {
      return $ENTRIES;
   }
}
