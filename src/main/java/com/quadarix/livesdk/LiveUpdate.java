package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;

import com.quadarix.core.MPPoint;
import com.quadarix.core.MPPositionResult;

import com.google.gson.internal.LinkedTreeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * LiveUpdate represents a data LiveUpdate from a Sensor with mutable properties.<br>
 * A sensor entity can be updated with any combination of the supported properties <code>@AvailabilityProperty</code> ,<code>@CountProperty</code>, <code>@OccupancyProperty</code> and <code>@PositionProperty</code>.
 * The updated properties are transferred from a MQTT topic or via <code>@MPPositionResult</code> when using cisco dna source.
 * <p>
 * It is possible to get the specific values directly or through typed properties wrappers.
 * <p>
 * All properties is registered under the property map {@link LiveUpdate#getProperties()}.
 * <pre>
 * <code>
 * String nrOfPeopleKey = "nrOfPeople";
 * if (liveUpdate.getProperties().containsKey(nrOfPeopleKey)) {
 * ...
 * }
 * </code>
 * </pre>
 *
 * <b>Wrapper properties supported.</b>
 * <pre>
 * <code>
 * AvailabilityProperty availability = liveUpdate.getAvailabilityProperty();
 * CountProperty count = liveUpdate.getCountProperty();
 * OccupancyProperty occupancy = liveUpdate.getOccupancyProperties();
 *  PositionProperty position = liveUpdate.getPositionProperty();
 * </code>
 * </pre>
 */
public class LiveUpdate
{
	/**
	 * The SerializedName keys name the JSON fields that MPJsonParser fills when an update is parsed.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("topic")
	private String topic;

	@SerializedName("originSourceId")
	private String originSourceId;

	@SerializedName("domainType")
	private String domainType;

	/**
	 * Initialised empty so the Cisco constructor can put values into it and getters never return
	 * null for a default instance.
	 */
	@SerializedName("properties")
	private HashMap<String, Object> properties = new HashMap<String, Object>();

	@SerializedName("position")
	private MPPositionResult position;

	@SerializedName("timestamp")
	private String timestamp;



	LiveUpdate(){

	}

	/**
	 * Used by the property wrappers. The properties map is shared with the source rather than
	 * copied, and position is not carried over.
	 */
	LiveUpdate(LiveUpdate liveUpdate){
		this.id = liveUpdate.getId();
		this.topic = liveUpdate.getTopic();
		this.originSourceId = liveUpdate.getOriginSourceId();
		this.domainType = liveUpdate.getDomainType();
		this.properties = liveUpdate.getProperties();
		this.timestamp = liveUpdate.timestamp;
	}

	/**
	 * A Cisco entry is itself the MPPositionResult. Its device and tenant ids are also exposed as
	 * properties so they work through getLiveValueForKey.
	 */
	LiveUpdate(CiscoDNAEntry cisco) {
		this.position = cisco;
		this.id = cisco.getDeviceId();
		this.properties.put("deviceId", cisco.getDeviceId());
		this.properties.put("tenantId", cisco.getTennantId());
	}

	/**
	 * 	Get the domain type.
	 *
	 * 	@return the domain type
	 */
	public String getDomainType() {
		return domainType;
	}

	/**
	 * Gets the subscription id for this live update.
	 *
	 * @return the liveUpdateID
	 */
	public String getId() {
		return id;
	}

	/**
	 * Get ID of original sensor that published the location.
	 *
	 * @return Id of the sensor that published a location update.
	 */
	public String getOriginSourceId() {
		return originSourceId;
	}

	/**
	 * Gets the raw data position data from the Cisco DNA payload. This is returned if the retrieved data is from cisco DNA.
	 * @return the position result, or null if the update is not from cisco DNA
	 */
	public MPPositionResult getPositionResult(){
		return position;
	}

	/**
	 * Get properties defined for the subscribed entities.<br/>
	 * These properties are entity specific.
	 *
	 * @return the properties
	 */
	public HashMap<String, Object> getProperties() {
		return properties;
	}

	/**
	 * Gets the topic for this live update Object.
	 *
	 * @return the topic
	 */
	public String getTopic() {
		return topic;
	}

    /**
     * @return Timestamp of the LiveUpdate as ISO string in format 'yyyy-MM-dd'T'HH:mm:ss.SSS'. Defaults to return current date if no timestamp exists in the LiveUpdate.
     */
    public String getLastModified(){
		// With no timestamp this returns Date.toString(), which is not the ISO format stated
		// above.
		return timestamp != null ? timestamp : new Date().toString();
	}

    /**
     * @return Timestamp of the LiveUpdate as specified time in milliseconds. Defaults to current timestamp if no timestamp exists, and 0 if it cannot be parsed.
     */
    public long getLastModifiedTimestamp(){
		try {
			if(timestamp != null){
				// A new formatter is made per call because SimpleDateFormat is not thread-safe.
				// The pattern has no zone, so parsing uses the default time zone.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT);

				Date parsed = simpleDateFormat.parse(timestamp);
				return parsed.getTime();
			}

			else{
				Date date = new Date();

				return date.getTime();
			}
		} catch (ParseException e){
			e.printStackTrace();
			// 0 marks an unparseable timestamp, as distinct from a missing one, which gives the
			// current time.
			return 0;
		}
	}

	/**
	 * Gets the specific property key/value from the update if available.
	 * 
	 * @param key
	 * 		the property key. For "coordinates" a Point is returned.
	 * 
	 * @return the value/property of the live update or null if key is not available
	 */
	public Object getLiveValueForKey(String key) {		
		// Coordinates arrive as a nested LinkedTreeMap map with Double latitude and longitude. If the key is
		// missing, null is returned.
		if(key.equals("coordinates")){
			LinkedTreeMap coordinateProperty = (LinkedTreeMap) getProperties().get(key);
			if(coordinateProperty == null){
				return null;
			}
			double lat = (Double) coordinateProperty.get("latitude");
			double lon = (Double) coordinateProperty.get("longitude");

			return new MPPoint(lat, lon);
		}

		return getProperties().get(key);
	}

	// <editor-fold desc="Property wrappers">

	/**
	 * Gets the availability specific properties
	 * @return availabilityproperties or null if no values is available
	 */
	public AvailabilityProperty getAvailabilityProperty(){
		if(getLiveValueForKey("available") != null){
			boolean available = (boolean)getLiveValueForKey("available");

			return new AvailabilityProperty(available, this);
		}

		return null;
	}

	/**
	 * Gets the count specific properties
	 * @return count properties or null if no values is available
	 */
	public CountProperty getCountProperty(){
		if(getLiveValueForKey("count") != null){
            // JSON numbers are parsed as Double, so they are cast to Double and then truncated to
            // int. For example 3.9 becomes 3.
            int count = ( (Double) getLiveValueForKey("count") ).intValue();

			return new CountProperty(count, this);
		}

		return null;
	}

    /**
     * Gets the occupancy specific properties
     * @return occupancy properties or null if no values is available
     */
    public OccupancyProperty getOccupancyProperties(){
        // Both values must be present, or no occupancy wrapper is created.
        if(getLiveValueForKey("nrOfPeople") != null && getLiveValueForKey("capacity") != null){
            int nrOfPeople = ( (Double) getLiveValueForKey("nrOfPeople") ).intValue();
            int capacity = ( (Double) getLiveValueForKey("capacity") ).intValue();

            return new OccupancyProperty(nrOfPeople, capacity, this);
        }

        return null;
    }

	/**
	 * Gets the position specific properties
	 * @return position properties or null if no values is available
	 */
	public PositionProperty getPositionProperty(){
		if(getLiveValueForKey("floor") != null && getLiveValueForKey("coordinates") != null){
            int floor = ( (Double) getLiveValueForKey("floor") ).intValue();
			MPPoint coordinate = (MPPoint)getLiveValueForKey("coordinates");

			return new PositionProperty(floor, coordinate, this);
		}

		return null;
	}

	/**
	 * Gets the temperature specific properties
	 * @return temperature properties or null if no values is available
	 */
	public TemperatureProperty getTemperatureProperty(){
		if(getLiveValueForKey("temperature") != null){
            int temperature = ( (Double) getLiveValueForKey("temperature") ).intValue();

			return new TemperatureProperty(temperature, this);
		}

		return null;
	}

	/**
	 * Get the humidity specific properties
	 * @return humidity properties or null if no values is available
	 */
	public HumidityProperty getHumidityProperty(){
		if(getLiveValueForKey("relativeHumidity") != null){
			// This is cast straight to double, unlike the int-valued properties.
			double humidity = (double) getLiveValueForKey("relativeHumidity");

			return new HumidityProperty(humidity, this);
		}

		return null;
	}

	/**
	 * Gets the CO2 specific property
	 * @return CO2 properties or null if no values is available
	 */
	public CO2Property getCO2Property(){
		if(getLiveValueForKey("co2Level") != null){
			double co2max = (double) getLiveValueForKey("co2Level");

			return new CO2Property(co2max, this);
		}


		return null;
	}

	// </editor-fold>
}
