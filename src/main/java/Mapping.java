/**
 * 
 * This class represents a mapping between two XML schemas.
 *
 */
public class Mapping {
	
	public String element1;
	public String element2;
	public String relationship;
	
	/**
	 * Constructor
	 * @param el1 , el2 : the two schemas elements which we want to create a mapping above
	 * @param rel : the type of relation (=, >=, <=) which links el1 and el2 
	 */
	public Mapping(String el1, String el2, String rel){
		// relationship is kept as given; compareMappings does not look at it.
		this.element1 = el1;
		this.element2 = el2;
		this.relationship = rel;
	}

	
	public void printMapping(){
		System.out.println(this.element1+" "+this.element2+" "+this.relationship);
	}
	
	
	/**
	 * Checks is two mappings are equals (ie: they link the same elements).
	 * Warning : the method returns true if element1 of this is equals
	 * with element2 of the Mapping passed in parameter and element2 with element1.
	 * @return True if the mappings are the same, else false
	 */
	public boolean compareMappings(Mapping anotherMapping){
		// Case is ignored and direction does not matter: (a, b) matches (B, A). The relationship
		// is not compared, and a null element on this mapping throws NullPointerException.
		if(this.element1.equalsIgnoreCase(anotherMapping.element1) && this.element2.equalsIgnoreCase(anotherMapping.element2)){
			return true;
		}
		else if(this.element2.equalsIgnoreCase(anotherMapping.element1) && this.element1.equalsIgnoreCase(anotherMapping.element2)){
			return true;
		}
		else{
			return false;
		}
		
	}
	
}
