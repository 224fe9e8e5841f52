/* Region proposals: OpenVX has none, so they are made on the CPU. Each anchor (base_size at each ratio and
   scale) at each position moves by its box deltas, clipped to the image; the boxes of at least min_size with
   the best foreground scores go through non-maximum suppression. A region is (batch, x1, y1, x2, y2). */
static int vxcProposalOrder(const void *a, const void *b)
{
    vx_float32 d = ((const vx_float32 *)b)[4] - ((const vx_float32 *)a)[4];

    return (d > 0) - (d < 0);
}

static vx_float32 vxcProposalOverlap(const vx_float32 *a, const vx_float32 *b)
{
    vx_float32 w = fminf(a[2], b[2]) - fmaxf(a[0], b[0]) + 1, h = fminf(a[3], b[3]) - fmaxf(a[1], b[1]) + 1;
    vx_float32 both = w > 0 && h > 0 ? w * h : 0;

    return both / ((a[2] - a[0] + 1) * (a[3] - a[1] + 1) + (b[2] - b[0] + 1) * (b[3] - b[1] + 1) - both);
}

static void vxcProposalCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    proposal_info_t *info = node_info;
    vx_size width = in[0].dims[0], height = in[0].dims[1], anchors = info->count[0] * info->count[1], plane = width * height;
    vx_size n = 0, kept = 0, a, i, j;
    vx_float32 *box = malloc(plane * anchors * 5 * sizeof(vx_float32)), *b, *d, aw, ah, cx, cy, w, h;
    vx_float32 img_h = info->count[2] > 0 ? info->values[2][0] : height * info->feature_stride;
    vx_float32 img_w = info->count[2] > 1 ? info->values[2][1] : width * info->feature_stride;
    vx_float32 min_size = info->min_size * (info->count[2] > 2 ? info->values[2][2] : 1);

    for (a = 0; box != NULL && a < anchors; a++)
    {
        aw = roundf(sqrtf(info->base_size * info->base_size / info->values[0][a / info->count[1]]));
        ah = roundf(aw * info->values[0][a / info->count[1]]) * info->values[1][a % info->count[1]];
        aw *= info->values[1][a % info->count[1]];
        for (i = 0; i < plane; i++)
        {
            d = in[1].data + 4 * a * plane + i;
            cx = i % width * info->feature_stride + (info->base_size - 1) / 2.0f + d[0] * aw;
            cy = i / width * info->feature_stride + (info->base_size - 1) / 2.0f + d[plane] * ah;
            w = expf(d[2 * plane]) * aw;
            h = expf(d[3 * plane]) * ah;
            b = box + 5 * n;
            b[0] = fminf(fmaxf(cx - (w - 1) / 2, 0), img_w - 1);
            b[1] = fminf(fmaxf(cy - (h - 1) / 2, 0), img_h - 1);
            b[2] = fminf(fmaxf(cx + (w - 1) / 2, 0), img_w - 1);
            b[3] = fminf(fmaxf(cy + (h - 1) / 2, 0), img_h - 1);
            b[4] = in[0].data[(anchors + a) * plane + i];
            if (b[2] - b[0] + 1 >= min_size && b[3] - b[1] + 1 >= min_size)
                n++;
        }
    }
    if (box != NULL)
        qsort(box, n, 5 * sizeof(vx_float32), vxcProposalOrder);
    n = n < info->pre_nms_topn ? n : info->pre_nms_topn;
    for (i = 0; i < n && kept < info->post_nms_topn; i++)
    {
        if (box[5 * i + 4] == -INFINITY)
            continue;
        out[0].data[5 * kept] = 0;
        memcpy(out[0].data + 5 * kept + 1, box + 5 * i, 4 * sizeof(vx_float32));
        out[1].data[kept++] = box[5 * i + 4];
        for (j = i + 1; j < n; j++)
        {
            if (vxcProposalOverlap(box + 5 * i, box + 5 * j) > info->nms_threshold)
                box[5 * j + 4] = -INFINITY;
        }
    }
    free(box);
}

/* The setting's values as floats, where they come inline */
static vx_float32 *vxcProposalValues(proposal_tensor_info_t *setting, vx_size *count)
{
    vx_float32 *values;
    vx_uint32 i;

    for (*count = setting->num_of_dim > 0 && setting->data != NULL, i = 0; i < setting->num_of_dim; i++)
        *count *= setting->extend[i];
    values = malloc(*count * sizeof(vx_float32));
    if (values != NULL)
        vxcDataToFloat(setting->data, values, *count, setting->format.data_format, setting->format.quant_data.dfp.fixed_point_pos, 0, 0);
    return values;
}

vx_status vxcCreateProposalLayer(void *node_info)
{
    proposal_info_t *info = node_info;
    vx_size dims[2] = { 5, info->post_nms_topn };
    vx_tensor in[2] = { info->score, info->bbox }, out[2];

    info->values[0] = vxcProposalValues(&info->ratio, &info->count[0]);
    info->values[1] = vxcProposalValues(&info->scale, &info->count[1]);
    info->values[2] = vxcProposalValues(&info->img_info_data, &info->count[2]);
    out[0] = info->roi_output = vxcCreateOutputTensor(info->graph, NULL, &info->roi_format, 2, dims, info->output_layer);
    dims[0] = 1;
    out[1] = info->score_output = vxcCreateOutputTensor(info->graph, NULL, &info->score_format, 2, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcProposalCompute, info, in, 2, out, 2);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseProposalLayer(void **node_info)
{
    proposal_info_t *info = *node_info;

    if (info != NULL)
    {
        free(info->values[0]);
        free(info->values[1]);
        free(info->values[2]);
        vxcReleaseLayer(node_info, &info->node, 1, 2, &info->roi_output, &info->score_output);
    }
}
