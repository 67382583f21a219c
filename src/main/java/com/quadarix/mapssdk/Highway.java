package com.quadarix.mapssdk;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This is a collection of data belonging to the edges of the {@link Graph} of a floor/level
 * There exist these defining data for each of them:
 *<ol>
 * <li>A Name (a String)</li>
 * <li>A Code (int)</li>
 * <li>A Speed (float)</li>
 * </ol>
 * <p>
 * The following conversions between names and codes are made
 * </p>
 * <ul>
 * <li>{@link Highway#UNCLASSIFIED} = 0
 * <li>{@link Highway#FOOTWAY} = 1
 * <li>{@link Highway#RESIDENTIAL} = 2
 * <li>{@link Highway#SERVICE} = 3
 * <li>{@link Highway#RAMP} = 4
 * <li>{@link Highway#STEPS} = 5
 * <li>{@link Highway#ESCALATOR} = 6
 * <li>{@link Highway#TRAVELATOR} = 7
 * <li>{@link Highway#ELEVATOR} = 8
 * <li>{@link Highway#WHEELCHAIRRAMP} = 9
 * <li>{@link Highway#WHEELCHAIRLIFT} = 10
 * <li>{@link Highway#LADDER} = 11
 * </ul>
 */
@SuppressWarnings("WeakerAccess")
public class Highway implements MPModelBase {

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({UNCLASSIFIED, FOOTWAY, RESIDENTIAL, SERVICE, RAMP, STEPS, ESCALATOR, TRAVELATOR, ELEVATOR, WHEELCHAIRRAMP, WHEELCHAIRLIFT, LADDER})
    public @interface Name {}

    public static final String UNCLASSIFIED = "unclassified";
    public static final String FOOTWAY = "footway";
    public static final String RESIDENTIAL = "residential";
    public static final String SERVICE = "service";
    public static final String RAMP = "ramp";
    public static final String STEPS = "steps";
    public static final String ESCALATOR = "escalator";
    public static final String TRAVELATOR = "travelator";
    public static final String ELEVATOR = "elevator";
    public static final String WHEELCHAIRRAMP = "wheelchairramp";
    public static final String WHEELCHAIRLIFT = "wheelchairlift";
    public static final String LADDER = "ladder";

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNCLASSIFIED_CODE, FOOTWAY_CODE, RESIDENTIAL_CODE, SERVICE_CODE, RAMP_CODE, STEPS_CODE, ESCALATOR_CODE, TRAVELATOR_CODE, ELEVATOR_CODE, WHEELCHAIRRAMP_CODE, WHEELCHAIRLIFT_CODE, LADDER_CODE})
    public @interface Code {}


    public static final int UNCLASSIFIED_CODE = 0;
    public static final int FOOTWAY_CODE = 1;
    public static final int RESIDENTIAL_CODE = 2;
    public static final int SERVICE_CODE = 3;
    public static final int RAMP_CODE = 4;
    public static final int STEPS_CODE = 5;
    public static final int ESCALATOR_CODE = 6;
    public static final int TRAVELATOR_CODE = 7;
    public static final int ELEVATOR_CODE = 8;
    public static final int WHEELCHAIRRAMP_CODE = 9;
    public static final int WHEELCHAIRLIFT_CODE = 10;
    public static final int LADDER_CODE = 11;

    // Speed factors per highway type.
    public static final float UNCLASSIFIED_SPEED = 1.f;
    public static final float FOOTWAY_SPEED = 1.f;
    public static final float RESIDENTIAL_SPEED = 1.f;
    public static final float SERVICE_SPEED = 1.f;
    public static final float RAMP_SPEED = 0.7f;
    public static final float STEPS_SPEED = 0.5f;
    public static final float ESCALATOR_SPEED = 0.9f;
    public static final float TRAVELATOR_SPEED = 1.3f;
    public static final float ELEVATOR_SPEED = 1.f;
    public static final float WHEELCHAIRRAMP_SPEED = 0.3f;
    public static final float WHEELCHAIRLIFT_SPEED = 0.3f;
    public static final float LADDER_SPEED = 0.25f;

    /**
     * Converts a Highway code to its name
     * @param code the Highway code as int
     * @return name of the Highway type
     */
    @NonNull
    public static String fromCode(@Code int code) {
        // Any unknown code maps to UNCLASSIFIED, so the result is never null.
        switch (code) {
            case FOOTWAY_CODE:
                return FOOTWAY;
            case RESIDENTIAL_CODE:
                return RESIDENTIAL;
            case SERVICE_CODE:
                return SERVICE;
            case RAMP_CODE:
                return RAMP;
            case STEPS_CODE:
                return STEPS;
            case ESCALATOR_CODE:
                return ESCALATOR;
            case TRAVELATOR_CODE:
                return TRAVELATOR;
            case ELEVATOR_CODE:
                return ELEVATOR;
            case WHEELCHAIRRAMP_CODE:
                return WHEELCHAIRRAMP;
            case WHEELCHAIRLIFT_CODE:
                return WHEELCHAIRLIFT;
            case LADDER_CODE:
                return LADDER;
            case UNCLASSIFIED_CODE:
            default:
                return UNCLASSIFIED;
        }
    }

    /**
     * Converts a Highway name to its code
     *
     * @param name The Highway name as String
     * @return Highway type as int code
     */
    @Code
    public static int toCode(@Name String name) {
        // A null name is checked first because a switch on a null String throws.
        if (name==null) {
            return UNCLASSIFIED_CODE;
        }
        // Matching is case-sensitive; "Steps" or any unknown name yields UNCLASSIFIED_CODE.
        switch (name) {
            case FOOTWAY:
                return FOOTWAY_CODE;
            case RESIDENTIAL:
                return RESIDENTIAL_CODE;
            case SERVICE:
                return SERVICE_CODE;
            case RAMP:
                return RAMP_CODE;
            case STEPS:
                return STEPS_CODE;
            case ESCALATOR:
                return ESCALATOR_CODE;
            case TRAVELATOR:
                return TRAVELATOR_CODE;
            case ELEVATOR:
                return ELEVATOR_CODE;
            case WHEELCHAIRRAMP:
                return WHEELCHAIRRAMP_CODE;
            case WHEELCHAIRLIFT:
                return WHEELCHAIRLIFT_CODE;
            case LADDER:
                return LADDER_CODE;
            case UNCLASSIFIED:
            default:
                return UNCLASSIFIED_CODE;
        }
    }

    /**
     * Returns the speed factor of a Highway type
     * @param highwayName the Name (Highway)
     * @return the corresponding speed factor
     */
    public static float toSpeed(@Name String highwayName) {
        // The null check avoids the NullPointerException a String switch would throw.
        if (highwayName==null) {
            return UNCLASSIFIED_SPEED;
        }
        // Unlisted names, including unknown ones, get FOOTWAY_SPEED of 1.
        switch (highwayName) {
            case ESCALATOR:
                return ESCALATOR_SPEED;
            case TRAVELATOR:
                return TRAVELATOR_SPEED;
            case LADDER:
                return LADDER_SPEED;
            case RAMP:
                return RAMP_SPEED;
            case STEPS:
                return STEPS_SPEED;
            // Both wheelchair types share one factor; WHEELCHAIRRAMP_SPEED is equal (0.3) but not
            // read here.
            case WHEELCHAIRLIFT:
            case WHEELCHAIRRAMP:
                return WHEELCHAIRLIFT_SPEED;
            default:
                return FOOTWAY_SPEED;
        }
    }

}
