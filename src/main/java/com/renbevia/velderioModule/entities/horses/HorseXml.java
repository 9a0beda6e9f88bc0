/*
 * Holds the values under the JSON keys HorceBXml, HorceCXml and RacingId. Info holds it as its
 * horse_xml value, and unknown keys are ignored.
 */
package com.renbevia.velderioModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HorseXml {

	@JsonProperty("HorceBXml")
	private String horceBXml;

	@JsonProperty("HorceCXml")
	private String horceCXml;

	/**
	 * A primitive int, so it is 0 when the key is absent.
	 */
	@JsonProperty("RacingId")
	private int racingId;

	public void setHorceBXml(String horceBXml) {
		this.horceBXml = horceBXml;
	}

	public String getHorceBXml() {
		return horceBXml;
	}

	public void setHorceCXml(String horceCXml) {
		this.horceCXml = horceCXml;
	}

	public String getHorceCXml() {
		return horceCXml;
	}

	public void setRacingId(int racingId) {
		this.racingId = racingId;
	}

	public int getRacingId() {
		return racingId;
	}

	@Override
 	public String toString(){
		// Example output: Response{horceBXml = 'null',horceCXml = 'x',racingId = '7'}.
		return 
			"Response{" + 
			"horceBXml = '" + horceBXml + '\'' + 
			",horceCXml = '" + horceCXml + '\'' + 
			",racingId = '" + racingId + '\'' + 
			"}";
		}
}
