/*
 * Holds one city's name, zone and row id; only the name can be read back, through getName.
 */
package apka.SMSBillet;

/**
 * A city row: its name, its zone number and its row id.
 */
public class City {
	private String name;
	private int zone;
	private int id;

	public City(String name, int zone, int id) {
		this.name = name;
		this.zone = zone;
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
