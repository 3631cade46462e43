package be.telmemex.spawners.owners;

import java.util.UUID;

/**
 * Name and owner are fixed. The label alone can change, and it is null after the two-argument
 * constructor.
 */
public class NamedOwner {

	private final String name;
	private final UUID owner;
	private String label;
	
	public NamedOwner(String name, UUID owner) {
		this.name = name;
		this.owner = owner;
	}
	
	public NamedOwner(String name, UUID owner, String label) {
		this.name = name;
		this.owner = owner;
		this.label = label;
	}
	
	public String getName() {
		return name;
	}
	
	public UUID getOwner() {
		return owner;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
}
