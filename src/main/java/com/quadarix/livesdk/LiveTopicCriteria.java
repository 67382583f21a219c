package com.quadarix.livesdk;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * LiveTopicCriteria is used to find subscriptions based on criteria.
 * The criteria is an extension of LiveTopic and conforms to the same rules for topic hierarchy.<br/>
 * Criteria always start with the dataset part of the topic and continue up to the domain type, without skipping levels as shown below.<br/>
 * + and # are special accepted characters as wildcards.<br/>
 * 
 * Criteria examples are:
 * 
 * <pre>
 * <code>
 * {dataset}/{venue}/+/#
 *  
 * {dataset}/{venue}/+/{floor}/+/#
 * </code>
 * </pre>
 * 
 * Use LiveTopicCriteria.getBuilder to create criteria
 */
@SuppressWarnings("unused")
public class LiveTopicCriteria extends LiveTopic
{
    /**
     * Set when the topic contains a "#" part or when the builder asks for one; topicString then
     * appends "#" as the last level.
     */
    private boolean multiLevelWildcard = false;

    private LiveTopicCriteria() {
    }

    /**
     * Constructor used by builder build() method
     * @param topic the topic string to split into topic parts
     */
    LiveTopicCriteria(String topic) {
        // Parts are mapped by position: 0 dataset, 1 venue, 2 building, 3 floor, 4 room, 5
        // location, 6 domain type. Parts beyond index 6 are ignored.
        String[] split = TextUtils.split(topic, "/");
        for (int i = 0; i < split.length; i++) {
            // A "#" part ends parsing: every later part is dropped and only the flag is kept. For
            // example "ds/v1/#/x" keeps dataset "ds" and venue "v1" and sets multiLevelWildcard.
            if(LiveTopicUtils.topicPartIsMultiLevelWildCard(split[i])){
                multiLevelWildcard = true;
                return;
            }

            switch (i)
            {
                case 0:
                    setDataset(split[0]);
                    break;

                case 1:
                    setVenue(split[1]);
                    break;

                case 2:
                    setBuilding(split[2]);
                    break;

                case 3:
                    setFloor(split[3]);
                    break;

                case 4:
                    setRoom(split[4]);
                    break;

                case 5:
                    setLocation(split[5]);
                    break;

                case 6:
                    setDomainType(split[6]);
                    break;
            }
        }
    }

    /**
     * Static Builder method with initial dataset value given. The builder is used to define any subsequent criteria parts.
     * @param dataset the dataset part of the criteria
     * @return BuilderVenue
     */
    public static BuilderVenue getBuilder(final String dataset) {
        // The builder starts at the venue step, so a criteria always has a dataset, and levels can
        // only be filled in hierarchy order.
        return new BuilderImpl(dataset);
    }

    /**
     * Constructor used by the builder to create an empty criteria.
     */
    LiveTopicCriteria(byte dontcare){

    }

    /**
     * A single object implements every step interface, and each step returns this. The narrowing
     * return types are what enforce the level order at compile time.
     */
    public static final class BuilderImpl implements BuilderVenue, BuilderBuilding, BuilderFloor, BuilderRoom, BuilderLocation, BuilderDomain, BuilderBuild {

        /**
         * This holder only collects parts; build() never hands it out directly.
         */
        private LiveTopicCriteria criteria = new LiveTopicCriteria((byte)0);

        public BuilderImpl(String dataset){
            criteria.setDataset(dataset);
        }

        @Override
        public final BuilderBuilding anyVenue(){
            criteria.setVenue("+");
            return this;
        }

        @Override
        public final BuilderBuilding setVenueId(String venueId){
            criteria.setVenue(venueId);
            return this;
        }

        @Override
        public final BuilderFloor anyBuilding(){
            criteria.setBuilding("+");
            return this;
        }

        @Override
        public final BuilderFloor setBuildingId(String buildingId){
            criteria.setBuilding(buildingId);
            return this;
        }

        @Override
        public final BuilderRoom anyFloor(){
            criteria.setFloor("+");
            return this;
        }

        @Override
        public final BuilderRoom setFloorId(String floorId){
            criteria.setFloor(floorId);
            return this;
        }

        @Override
        public final BuilderLocation anyRoom(){
            criteria.setRoom("+");
            return this;
        }

        @Override
        public final BuilderLocation setRoomId(String roomId){
            criteria.setRoom(roomId);
            return this;
        }

        @Override
        public final BuilderDomain anyLocation(){
            criteria.setLocation("+");
            return this;
        }
        @Override
        public final BuilderDomain setLocationId(String locationId){
            criteria.setLocation(locationId);
            return this;
        }

        @Override
        public final BuilderBuild anyDomainType(){
            criteria.setDomainType("+");
            return this;
        }

        @Override
        public final BuilderBuild setDomainType(String domainType){
            criteria.setDomainType(domainType);
            return this;
        }

        /**
         * Any level before the domain type can end in "#", which skips all deeper levels.
         */
        @Override
        public final BuilderBuild setMultiLevelWildcard(){
            criteria.multiLevelWildcard = true;
            return this;
        }

        @Override
        public final LiveTopicCriteria build(){
            // Going through the string applies the collapse of trailing "+" into "#" and sets the
            // flag from it. For example ds/v/+/+ becomes "ds/v/#" and is re-parsed with
            // multiLevelWildcard true.
            return new LiveTopicCriteria(this.criteria.topicString()); //re-parses the built topic string into a new criteria
        }
    }

    // <editor-fold desc="Builder interfaces">

    /**
     * First part in the builder flow. Provide BuilderBuilding object for further criteria.
     */
    public interface BuilderVenue {

        BuilderBuilding anyVenue();

        BuilderBuilding setVenueId(String venueId);

        BuilderBuild setMultiLevelWildcard();
    }

    public interface BuilderBuilding {

        BuilderFloor anyBuilding();

        BuilderFloor setBuildingId(String buildingId);

        BuilderBuild setMultiLevelWildcard();
    }

    public interface BuilderFloor {

        BuilderRoom anyFloor();

        BuilderRoom setFloorId(String floorId);

        BuilderBuild setMultiLevelWildcard();
    }

    public interface BuilderRoom {

        BuilderLocation anyRoom();

        BuilderLocation setRoomId(String roomId);

        BuilderBuild setMultiLevelWildcard();
    }

    public interface BuilderLocation {

        BuilderDomain anyLocation();

        BuilderDomain setLocationId(String locationId);

        BuilderBuild setMultiLevelWildcard();
    }

    public interface BuilderDomain {

        BuilderBuild setDomainType(String domainType);

        BuilderBuild anyDomainType();

    }

    public interface BuilderBuild {

        LiveTopicCriteria build();

    }

    // </editor-fold>


    /**
     * Simple equality check to see if the two topics are the same.
     * @param o the object to compare with
     * @return true if the same. false otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null)
            return false;

        // Only the seven parts are compared; multiLevelWildcard is not. Two criteria that differ
        // only in "#" are equal when their parts match.
        if (o instanceof LiveTopicCriteria){
            LiveTopic topic = (LiveTopicCriteria)o;
            if (TextUtils.equals(topic.getDataset(), this.getDataset()) &&
                    TextUtils.equals(topic.getVenue(), this.getVenue()) &&
                    TextUtils.equals(topic.getBuilding(), this.getBuilding()) &&
                    TextUtils.equals(topic.getFloor(), this.getFloor()) &&
                    TextUtils.equals(topic.getRoom(), this.getRoom()) &&
                    TextUtils.equals(topic.getLocation(), this.getLocation()) &&
                    TextUtils.equals(topic.getDomainType(), this.getDomainType())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean matchesCriteria(MPLiveTopic mPLiveTopic) {
        // Delegates to the wildcard-aware match, parsing the topic string when it is not a LiveTopic.
        if (mPLiveTopic instanceof LiveTopic)
            return matchesCriteria((LiveTopic) mPLiveTopic);
        return matchesCriteria(new LiveTopicCriteria(mPLiveTopic.topicString()));
    }

    /**
     * Checks if the LiveTopic matches the criteria.
     *
     * @param LiveTopic the topic to check
     * @return true if the topic matches the criteria false otherwise.
     */
    public boolean matchesCriteria(LiveTopic LiveTopic) {
        // Wildcard-aware match: "+" matches one level and "#" matches the rest.
        return LiveTopicUtils.isMatchingCriteria(this, LiveTopic);
    }

    @Override
    public boolean isMultiLevelWildcard() {
        return multiLevelWildcard;
    }

    @Override
    public String topicString() {
        // Capacity 8 covers seven levels plus a possible "#".
        ArrayList<String> list = new ArrayList<>(8);
        list.add(getDataset());
        // Empty or null levels are skipped instead of leaving "//", so a gap in the hierarchy
        // shifts later parts down a level.
        if(getVenue() != null && !TextUtils.isEmpty(getVenue()))
            list.add(getVenue());

        if(getBuilding() != null && !TextUtils.isEmpty(getBuilding()))
            list.add(getBuilding());

        if(getFloor() != null && !TextUtils.isEmpty(getFloor()))
            list.add(getFloor());

        if(getRoom() != null && !TextUtils.isEmpty(getRoom()))
            list.add(getRoom());

        if(getLocation() != null && !TextUtils.isEmpty(getLocation()))
            list.add(getLocation());

        if(getDomainType() != null && !TextUtils.isEmpty(getDomainType()))
            list.add(getDomainType());

        if(multiLevelWildcard)
            list.add("#");

        // Regex example: "ds/v/+/+" and "ds/v/+/#" both become "ds/v/#". A lone "ds/#" is left as
        // it is, because the pattern needs at least one "/+".
        String topicFrom = TextUtils.join("/", list);

        // trailing single level wildcards collapse into one multi level wildcard
        topicFrom = topicFrom.replaceFirst("(\\/\\+)+(\\/?#?)$","/#");

        return topicFrom;
    }
}
