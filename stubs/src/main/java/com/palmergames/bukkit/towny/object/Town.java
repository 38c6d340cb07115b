// Stand-in for Towny's Town: a name, its residents and its mayor.
package com.palmergames.bukkit.towny.object;

import java.util.ArrayList;
import java.util.List;

public class Town {
	private final String name;
	private final List<Resident> residents = new ArrayList<>();
	private Resident mayor;

	public Town(String name) {
		this.name = name;
	}

	public void addResident(Resident resident) {
		if (!residents.contains(resident)) residents.add(resident);
	}

	public boolean hasResident(Resident resident) {
		return residents.contains(resident);
	}

	public void setMayor(Resident mayor) {
		this.mayor = mayor;
	}

	public boolean isMayor(Resident resident) {
		return resident != null && resident == mayor;
	}
}
