/*
 * Holds the settings for one minion level: its number, speed, price, and whether fortune,
 * smelting, silk touch and drilling are on. The constructor sets every field, and plain getters
 * and setters read or change them.
 */
package com.obmelin.minerminion.minion.levels;

public class Level
{
	private int level;
	private int speed;
	private int price;
	private boolean fortune;
	private boolean smelting;
	private boolean silkTouch;
	private boolean drilling;

	/**
	 * Price is the last argument, after the four flags, unlike the field order, so callers must
	 * pass it there.
	 */
	public Level(int level, int speed, boolean fortune, boolean smelting, boolean silktouch, boolean drilling, int price)
	{
		this.level = level;
		this.speed = speed;
		this.fortune = fortune;
		this.smelting = smelting;
		this.silkTouch = silktouch;
		this.drilling = drilling;
		this.price = price;
	}

	public int getLevel() 			{ return level;    }
	public int getSpeed() 			{ return speed;    }
	public boolean getFortune() 	{ return fortune;  }
	public boolean getSmelting()	{ return smelting; }
	public boolean getSilkTouch()	{ return silkTouch;}
	public boolean getDrilling()	{ return drilling; }
	public int getPrice()			{ return price;    }

	/**
	 * Setters store values as given with no checks, so a negative speed or price is kept.
	 */
	public void setLevel(int level) 		{ this.level = level;       }
	public void setSpeed(int speed) 		{ this.speed = speed;       }
	public void setFortune(boolean fortune) { this.fortune = fortune;   }
	public void setSmelting(boolean smelt)	{ this.smelting = smelt;    }
	public void setSilkTouch(boolean silk)  { this.silkTouch = silk;    }
	public void setDrilling(boolean drill) 	{ this.drilling = drill;	}
	public void setPrice(int price)			{ this.price = price; 		}
}
