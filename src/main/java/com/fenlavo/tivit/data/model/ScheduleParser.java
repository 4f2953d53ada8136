package com.fenlavo.tivit.data.model;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleParser implements MessageParser {

	@Override
	public Object parse(Object payload) throws ResponseException {
		try {
			String msg = (String) payload;
			// Seven fixed fields come first. After them, each optional group is a count followed
			// by count name/value pairs.
			String[] comps = msg.split("\\|");
			ScheduleItem s = new ScheduleItem();
			int pos = 0;

			s.setChannelId(comps[pos++]);
			s.setStartTime(comps[pos++]);
			s.setEndTime(comps[pos++]);
			s.setTitle(comps[pos++]);
			s.setDescription(comps[pos++]);
			s.setLanguage(comps[pos++]);
			s.setRating(comps[pos++]);

			// details & options
			if (pos < comps.length && comps[pos] != null) {
				ItemGroup g1 = new ItemGroup();
				// A count larger than the pairs present throws out of range, which is wrapped as a
				// ResponseException.
				int detailsCount = Integer.parseInt(comps[pos++]);
				g1.setCount(detailsCount);
				// A zero count still consumes the count field but attaches no group to the item.
				if (detailsCount > 0) {
					List<Item> details = new ArrayList<Item>();
					for (int i = 0; i < detailsCount; i++) {
						Item item = new Item();
						item.setName(comps[pos++]);
						item.setValue(comps[pos++]);
						details.add(item);
					}
					g1.setItems(details);
					s.setDetails(g1);
				}
			}

			// Options are read only after all the detail pairs, so pos must already point past
			// them.
			if (pos < comps.length && comps[pos] != null) {
				OptionGroup g2 = new OptionGroup();
				int optionCount = Integer.parseInt(comps[pos++]);
				g2.setCount(optionCount);
				if (optionCount > 0) {
					List<Option> options = new ArrayList<Option>();
					for (int i = 0; i < optionCount; i++) {
						Option option = new Option();
						option.setName(comps[pos++]);
						option.setValue(comps[pos++]);
						options.add(option);
					}
					g2.setOptions(options);
					s.setOptions(g2);
				}
			}
			return s;
		} catch (Exception e) {
			throw new ResponseException(e);
		}
	}
}
