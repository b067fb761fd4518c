/*
 * Holds one component's molar mass, taken mass, name, moles and mole fraction, set through the
 * constructor in that order.
 */
package com.valdalia.labbro;

public class Molecule{


    float molarMass;
    float TakenMass;
    String name;
    float moles,moleFrac;

    public Molecule(float MOLAR_MASS,float TMASS,String NAME,float MOLES,float MOLE_FRAC)
    {
        molarMass = MOLAR_MASS;
        TakenMass = TMASS;
        name = NAME;
        moles = MOLES;
        moleFrac = MOLE_FRAC;
    }
}
