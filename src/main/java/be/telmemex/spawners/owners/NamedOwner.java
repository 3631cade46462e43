package be.telmemex.spawners.owners;

import java.util.UUID;

/**
 * Name and id are fixed. The textures alone can change, and they are null after the two-argument
 * constructor.
 */
public class NamedOwner {

	private final String name;
	private final UUID id;
	private String textures;
	
	public NamedOwner(String name, UUID id) {
		this.name = name;
		this.id = id;
	}
	
	public NamedOwner(String name, UUID id, String textures) {
		this.name = name;
		this.id = id;
		this.textures = textures;
	}
	
	public String getName() {
		return name;
	}
	
	public UUID getId() {
		return id;
	}
	
	public String getTextures() {
		return textures;
	}
	
	public void setTextures(String textures) {
		this.textures = textures;
	}
	
}
