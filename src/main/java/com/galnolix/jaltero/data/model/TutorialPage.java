/*
 * Defines four tutorial pages, each linking a title string, a subtitle string and a drawable by
 * resource id.
 */
package com.galnolix.jaltero.data.model;

import com.vodafone.officespaces.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TutorialPage {
   ONE(R.string.intro_title_1, R.string.intro_subtitle_1, R.drawable.onboarding_1),
   TWO(R.string.intro_title_2, R.string.intro_subtitle_2, R.drawable.onboarding_2),
   THREE(R.string.intro_title_3, R.string.intro_subtitle_3, R.drawable.onboarding_3),
   FOUR(R.string.intro_title_4, R.string.intro_subtitle_4, R.drawable.onboarding_4);

   /**
    * These fields hold resource ids rather than text or images, so a Context or Resources is
    * needed to turn them into content.
    */
   private final int title;
   private final int subTitle;
   private final int image;
   /**
    * Built once from values(), so getEntries returns the same list on every call.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private TutorialPage(int title, int subTitle, int image) {
      this.title = title;
      this.subTitle = subTitle;
      this.image = image;
   }

   public final int getTitle() {
      return this.title;
   }

   public final int getSubTitle() {
      return this.subTitle;
   }

   public final int getImage() {
      return this.image;
   }

   public static EnumEntries<TutorialPage> getEntries() {
      return $ENTRIES;
   }
}
