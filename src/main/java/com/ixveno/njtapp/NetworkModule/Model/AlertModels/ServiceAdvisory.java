package com.ixveno.njtapp.NetworkModule.Model.AlertModels;

/** ServiceAdvisory.java : an entry of SERVICE_ADVISORY, with the same fields as a travel alert. */
public class ServiceAdvisory extends TravelAlert {
}
