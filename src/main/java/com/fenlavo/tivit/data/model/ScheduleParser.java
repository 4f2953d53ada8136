/*
 * Turns one pipe-separated schedule message into a ScheduleItem: seven fixed fields, then an
 * optional counted list of detail name/value pairs and an optional counted list of option pairs,
 * read in that order by one cursor; any failure becomes a ResponseException.
 */
package com.fenlavo.tivit.data.model;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleParser implements MessageParser {

	@Override
	public Object parse(Object payload) throws ResponseException {
		try {
			String msg = (String) payload;
			String[] comps = msg.split("\\|");
			ScheduleItem scheduleItem = new ScheduleItem();
			int pos = 0;

			scheduleItem.setChannelId(comps[pos++]);
			scheduleItem.setStartTime(comps[pos++]);
			scheduleItem.setEndTime(comps[pos++]);
			scheduleItem.setTitle(comps[pos++]);
			scheduleItem.setDescription(comps[pos++]);
			scheduleItem.setLanguage(comps[pos++]);
			scheduleItem.setRating(comps[pos++]);

			// details & options
			if (pos < comps.length && comps[pos] != null) {
				ItemGroup detailsGroup = new ItemGroup();
				// A count of 2 then reads "a|1|b|2", five fields in all counting the count itself;
				// too few fields throws into the catch.
				int detailsCount = Integer.parseInt(comps[pos++]);
				detailsGroup.setCount(detailsCount);
				if (detailsCount > 0) {
					List<Item> details = new ArrayList<Item>();
					for (int i = 0; i < detailsCount; i++) {
						Item item = new Item();
						item.setName(comps[pos++]);
						item.setValue(comps[pos++]);
						details.add(item);
					}
					detailsGroup.setItems(details);
					// Only a positive count attaches details; otherwise getFirstItemValue returns
					// null.
					scheduleItem.setDetails(detailsGroup);
				}
			}

			// Options are reached only after a details count, starting where the detail pairs
			// ended.
			if (pos < comps.length && comps[pos] != null) {
				OptionGroup optionsGroup = new OptionGroup();
				int optionCount = Integer.parseInt(comps[pos++]);
				optionsGroup.setCount(optionCount);
				if (optionCount > 0) {
					List<Option> options = new ArrayList<Option>();
					for (int i = 0; i < optionCount; i++) {
						Option option = new Option();
						option.setName(comps[pos++]);
						option.setValue(comps[pos++]);
						options.add(option);
					}
					optionsGroup.setOptions(options);
					scheduleItem.setOptions(optionsGroup);
				}
			}
			return scheduleItem;
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}
}
