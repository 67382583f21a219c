package com.galnolix.jaltero.data.model;

import og.a_2;
import og.b_2;

/**
 * Onboarding screens, declared in order.
 */
public enum OnboardingStep {
   TUTORIAL,
   SEND_EMAIL,
   CODE,
   SIGN_IN;

   private static final a_2 $ENTRIES = b_2.a(values());

   public static a_2<OnboardingStep> getEntries() {
      return $ENTRIES;
   }
}
