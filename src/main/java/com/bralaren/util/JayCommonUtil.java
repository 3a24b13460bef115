/*
 * Splits a list into consecutive groups of at most n elements.
 */
package com.bralaren.util;

import java.util.ArrayList;
import java.util.List;

public class JayCommonUtil {
		/**
		 * 将一个list按每组n个元素拆分成多个list,最后一组可能不足n个
		 * 
		 * @param source 需要拆分的集合
		 * @param n 每组的元素个数
		 */
		public static List<List<?>> splitList(List<?> source, int n) {
			// 判断集合或分组大小合法性
			if (source == null || source.size() == 0 || n < 1) {
				return null;
			}

			List<List<?>> result = new ArrayList<List<?>>();

			int size = source.size();
			// 分组个数(向上取整)
			int count = (size + n - 1) / n;
			// Size 7 with n 3 gives 3 groups, [0,3), [3,6) and [6,7); each group is a subList view
			// backed by source.
			for (int i = 0; i < count; i++) {
				int from = i * n;
				int to = (i + 1) * n;
				if (to > size) {
					to = size;
				}
				result.add(source.subList(from, to));
			}
			
			return result;
		}
		
}
