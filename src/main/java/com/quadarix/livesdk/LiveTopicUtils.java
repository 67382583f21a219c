package com.quadarix.livesdk;

public class LiveTopicUtils {

    /**
     * Checks if the topic/topicUpdate or topics contains multi level wildcard.
     * Multi Level wildcard is a hashtag: #
     * @param topic the topic string
     * @return true if the topic contains a multi level wildcard
     */
    public static boolean containsMultiLevelWildcard(String topic){
        // Substring test on the whole topic, so a "#" anywhere in a part counts.
        return topic.contains("#");
    }

    /**
     * Checks if the topic/topicUpdate or topics contains single level wildcard.
     * Single Level wildcard is a plus: +
     * @param topic the topic string
     * @return true if the topic contains a single level wildcard
     */
    public static boolean containsSingleLevelWildcard(String topic){
        return topic.contains("+");
    }

    /**
     * The case-insensitive compare behaves the same as equals for these non-letter symbols.
     */
    public static boolean topicPartIsSingleLevelWildcard(String part){ return part.equalsIgnoreCase("+"); }
    public static boolean topicPartIsMultiLevelWildCard(String part){ return part.equalsIgnoreCase("#"); }

    /**
     * Character-by-character walk over both strings. It bails out at the first mismatch, then
     * checks whether both ends were reached.
     */
    public static boolean isMatchingCriteria(LiveTopicCriteria criteria, LiveTopic topicUpdate){

        String criteriaString = criteria.topicString();
        String topicUpdateString = topicUpdate.topicString();
        int topicUnderTestEndIndex = topicUpdateString.length();
        int filterTokenEndIndex = criteriaString.length();

        // Fast path: identical strings match, including criteria with no wildcards.
        if(criteriaString.equals(topicUpdateString))
            return true;

        int topicUnderTestCurrentIndex = 0, filterTokenCurrentIndex = 0;
        while (filterTokenCurrentIndex < filterTokenEndIndex && topicUnderTestCurrentIndex < topicUnderTestEndIndex){

            // # wildcard
            if(criteriaString.charAt(filterTokenCurrentIndex) == '#'){
                // "#" jumps the topic cursor to its last character, so the increment below
                // consumes the rest of the topic.
                topicUnderTestCurrentIndex = topicUnderTestEndIndex - 1;
            }
            // A mismatch occurs when the topic reaches a level separator before the criteria does,
            // or when a literal character differs.
            if((topicUpdateString.charAt(topicUnderTestCurrentIndex) == '/' && criteriaString.charAt(filterTokenCurrentIndex) != '/')
                    || (criteriaString.charAt(filterTokenCurrentIndex) != '+'
                        && criteriaString.charAt(filterTokenCurrentIndex) != '#'
                        && criteriaString.charAt(filterTokenCurrentIndex) != topicUpdateString.charAt(topicUnderTestCurrentIndex))){
                break;
            }
            if(criteriaString.charAt(filterTokenCurrentIndex) == '+'){ //skip to the next "/" of the topic
                // This stops on the last character before the next "/" or at the end, so "+"
                // consumes exactly one level.
                while (topicUnderTestCurrentIndex + 1 < topicUnderTestEndIndex && topicUpdateString.charAt(topicUnderTestCurrentIndex  + 1) != '/'){
                    topicUnderTestCurrentIndex++;
                }
            }

            topicUnderTestCurrentIndex++;
            filterTokenCurrentIndex++; // move forward last
        }

        if(topicUnderTestCurrentIndex == topicUnderTestEndIndex && filterTokenCurrentIndex == filterTokenEndIndex)
            // we have considered all parts and conclude the input is matching
            return  true;

        // still topicFilter could establish a match for an empty class level !
        if( (criteriaString.length() - topicUpdateString.length() == 2) &&
                criteriaString.substring(criteriaString.length() -2,criteriaString.length()).equals("/#") &&
                criteriaString.substring(0, criteriaString.length() -2).equals(topicUpdateString))
            return true;


        return false;
    }

    /**
     * Generates a topic from a LiveUpdate object.
     * @param liveUpdate the live update to take the topic from
     * @return LiveTopic object
     */
    public static LiveTopic generateLiveUpdateTopicFromLiveUpdate(LiveUpdate liveUpdate) {
        // The topic string is parsed into levels by LiveTopic.
        return new LiveTopic(liveUpdate.getTopic());
    }

}
